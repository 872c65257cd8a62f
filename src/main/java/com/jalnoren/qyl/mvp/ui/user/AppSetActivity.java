/*
 * Settings screen with a back button and four entries. initView binds the rows, routes every click
 * to onClick and takes the header title from an optional "title" extra. onClick then finishes the
 * screen, opens UserFeedback with its title string, or opens the user or privacy agreement page
 * through WebViewIntent.
 */
package com.jalnoren.qyl.mvp.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.qyl.R;
import com.jalnoren.qyl.app.HttpUrl;
import com.jalnoren.qyl.base.mvp.BaseActivity;
import com.jalnoren.qyl.mvp.ui.dialog.prompt.WebViewIntent;
import com.jalnoren.qyl.utils.tools.Utils;

public class AppSetActivity extends BaseActivity implements View.OnClickListener {
    //返回图片按钮
    private ImageView mTopBack;
    private TextView mTopTitle;
    private TextView mSFeedback;
    private TextView mSAbout;
    @Override
    protected void initView() {
        mTopBack=$findViewById(R.id.app_content_topleft);
        mTopTitle=$findViewById(R.id.app_content_toptitle);
        mSFeedback=$findViewById(R.id.set_my_feedback);
        mSAbout=$findViewById(R.id.set_my_about);
        mSUserRule=$findViewById(R.id.set_my_userRule);
        mSYinsiRule=$findViewById(R.id.set_my_yinsiRule);
        mSFeedback.setOnClickListener(this::onClick);
        mSAbout.setOnClickListener(this::onClick);
        mSUserRule.setOnClickListener(this::onClick);
        mSYinsiRule.setOnClickListener(this::onClick);
        mTopBack.setOnClickListener(this::onClick);
        // Without a non-empty "title" extra, the header keeps whatever text the layout gives it.
        if (getIntent()!=null
                && !TextUtils.isEmpty(getIntent().getStringExtra("title")))
            mTopTitle.setText(getIntent().getStringExtra("title"));

    }

    @Override
    protected void initData() {
        super.initData();

    }



    @Override
    protected int getLayoutId() {
        return R.layout.app_main_app_set_layout;
    }

    /**
     * These two are assigned in initView along with the other rows, even though they are declared
     * down here.
     */
    private TextView mSUserRule;
    private TextView mSYinsiRule;

    @Override
    public void onClick(View v) {
        // A click goes on only when Utils.isFastClick() returns true; otherwise the tap is
        // ignored.
        if (!Utils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.app_content_topleft) {
            finish();
        } else if (v.getId() == R.id.set_my_feedback) {
            // intent is an inherited field. The title extra set here is read by
            // UserFeedback.initView.
            intent = new Intent(this, UserFeedback.class);
            intent.putExtra("title", getResources().getString(R.string.my_feedback));
            startActivity(intent);
        } else if (v.getId() == R.id.set_my_about) {
            //关于我们
        } else if (v.getId() == R.id.set_my_userRule) {
            //用户协议
            WebViewIntent.gotoH5Title(this,HttpUrl.HTTP_WEB_qyl_userRule,"用户协议");
        } else if (v.getId() == R.id.set_my_yinsiRule) {
            //隐私协议
            WebViewIntent.gotoH5Title(this,HttpUrl.HTTP_WEB_qyl_yinsiRule,"隐私协议");
        }
    }
}

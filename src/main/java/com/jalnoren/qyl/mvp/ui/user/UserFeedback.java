/*
 * Feedback form: the user types text and confirms, the presenter sends it, and the result comes
 * back through the RequestDataListener callbacks. Both outcomes open CommomDialog as an activity
 * with a title, a hint text and type 0. Success also clears the input. Failure shows the message
 * passed to onFailure and leaves the typed text in place.
 */
package com.jalnoren.qyl.mvp.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.qyl.R;
import com.jalnoren.qyl.base.mvp.BaseActivity;
import com.jalnoren.qyl.http.enumerate.HttpUrlStatus;
import com.jalnoren.qyl.mvp.controller.RequestDataListener;
import com.jalnoren.qyl.mvp.presenter.AppSetPersenter;
import com.jalnoren.qyl.mvp.ui.dialog.CommomDialog;
import com.jalnoren.qyl.utils.tools.LogUtils;
import com.jalnoren.qyl.utils.tools.ToastUtil;
import com.jalnoren.qyl.utils.tools.Utils;

/**
 * @Description: 意见反馈
 */
public class UserFeedback extends BaseActivity implements View.OnClickListener, RequestDataListener {
    private ImageView mTopBack;
    private TextView mTopTitle;
    private EditText mFBEdtext;
    private TextView mFBDetermine;

    private AppSetPersenter persenter;

    @Override
    protected void initView() {
        mTopBack = $findViewById(R.id.app_content_topleft);
        mTopTitle = $findViewById(R.id.app_content_toptitle);
        mFBEdtext = $findViewById(R.id.fb_edtext);
        mFBDetermine = $findViewById(R.id.fb_determine);
        mTopBack.setOnClickListener(this::onClick);
        mFBDetermine.setOnClickListener(this::onClick);
        if (getIntent() != null
                && !TextUtils.isEmpty(getIntent().getStringExtra("title")))
            mTopTitle.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initData() {
        // onClick uses persenter for the confirm button, so it must be set before any confirm tap.
        persenter = new AppSetPersenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_set_user_feedback;
    }

    @Override
    public void onClick(View v) {
        // As in the settings screen, a tap goes on only when Utils.isFastClick() returns true.
        if (!Utils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.app_content_topleft) {
            finish();
        } else if (v.getId() == R.id.fb_determine) {
            // Empty input only shows a toast, and nothing is sent. Non-empty text is sent with
            // fixed values for the other arguments: 1, a fixed contact label and an empty string.
            if (TextUtils.isEmpty(mFBEdtext.getText()))
                ToastUtil.showMessage("请输入需要反馈的问题或建议");
            else
                persenter.CollectFeedbackTmp(HttpUrlStatus.HttpUserFeedback, 1, "其他联系方式", mFBEdtext.getText().toString(), "");
        }
    }

    @Override
    public void onLoadDatas(Object result, int RequestCode, int ResultCode) {
        LogUtils.d("UserFeedback----onLoadDatas：" + RequestCode + "  " + ResultCode);
        // Any reply for the feedback code counts as success; result and ResultCode are only
        // logged.
        if (RequestCode == HttpUrlStatus.HttpUserFeedback) {
            intent = new Intent(this, CommomDialog.class);
            // bundle is an inherited field, so the same keys are overwritten on each result before
            // they are copied into the new intent.
            bundle.putString("Title", "提示");
            bundle.putString("Hint", "反馈成功！");
            bundle.putInt("Type", 0);
            intent.putExtras(bundle);
            startActivity(intent);
            // The clear is posted to mainHandler, so the EditText is changed on that handler's
            // thread and not inside this callback.
            mainHandler.post(() -> {
                if (mFBEdtext != null)
                    mFBEdtext.setText("");
            });
        }
    }

    @Override
    public void onFailure(Throwable throwable, int RequestCode, int RespondCode, String message) {
        if (RequestCode == HttpUrlStatus.HttpUserFeedback) {
            intent = new Intent(this, CommomDialog.class);
            bundle.putString("Title", "提示");
            // This is the same dialog as on success, but the hint carries the failure message and
            // the input is not cleared.
            bundle.putString("Hint", message);
            bundle.putInt("Type", 0);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}

/*
 * Main news screen: on start it requests the news categories, then builds one NewsItenFragment per
 * category and links them to a sliding tab strip over a pager. Until the user has accepted the
 * terms, a LoginTipDialog is shown whose buttons store the answer in preferences and whose links
 * open the rules in a web page. The DragViewGroup's join callback opens the settings screen, and
 * load failures change nothing on screen.
 */
package com.jalnoren.qyl.mvp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.jalnoren.qyl.R;
import com.jalnoren.qyl.app.AppPreference;
import com.jalnoren.qyl.app.HttpUrl;
import com.jalnoren.qyl.base.mvp.BaseActivity;
import com.jalnoren.qyl.base.mvp.BaseScrollViewPager;
import com.jalnoren.qyl.bean.entity.NewsBean;
import com.jalnoren.qyl.http.enumerate.HttpUrlStatus;
import com.jalnoren.qyl.mvp.controller.RequestDataListener;
import com.jalnoren.qyl.mvp.presenter.MainNewsPersenter;
import com.jalnoren.qyl.mvp.ui.dialog.base.BaseDialogFragment;
import com.jalnoren.qyl.mvp.ui.dialog.prompt.LoginTipDialog;
import com.jalnoren.qyl.mvp.ui.dialog.prompt.WebViewIntent;
import com.jalnoren.qyl.mvp.ui.fragment.NewsItenFragment;
import com.jalnoren.qyl.mvp.ui.user.AppSetActivity;
import com.jalnoren.qyl.utils.PreferenceUtil;
import com.jalnoren.qyl.utils.tools.LogUtils;
import com.jalnoren.qyl.widget.statusbar.StatusBarUtil;
import com.jalnoren.qyl.widget.tablay.SlidingTabLayout;
import com.jalnoren.qyl.widget.tablay.adapter.TabAdapter;
import com.jalnoren.qyl.widget.tablay.listener.OnTabSelectListener;
import com.jalnoren.qyl.widget.viewgrop.DragViewGroup;
import com.jalnoren.qyl.widget.viewgrop.OnVideoDragListener;

import java.util.ArrayList;

public class MainNewsActivity extends BaseActivity implements RequestDataListener, OnTabSelectListener, LoginTipDialog.OnClickLoginDialogListener, OnVideoDragListener {


    private String TAG = "MainNewsActivity";
    private LinearLayout mCoLay;
    private SlidingTabLayout tabLayout;
    private LoginTipDialog dialog;
    private BaseScrollViewPager viewPager;
    private TabAdapter adapter;
    // 标题
    private String[] TbarList;
    private ArrayList<Fragment> fragmentList;
    private DragViewGroup dragViewGroup;

    private MainNewsPersenter persenter;
    private Message message;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mCoLay = $findViewById(R.id.app_main_news_totlalay);
        tabLayout = $findViewById(R.id.app_main_news_tablay);
        viewPager = $findViewById(R.id.app_main_news_viewpager);
        dragViewGroup = $findViewById(R.id.app_main_news_dragview);

        // Status bar and action bar icons both use the color_E9E9E9 resource.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_E9E9E9), 0);
        StatusBarUtil.setActionBarIcon(this, true, this.getResources().getColor(R.color.color_E9E9E9));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Shown whenever the saved agreement flag reads false; the dialog reports its buttons back
        // to this activity.
        if (!PreferenceUtil.getBool(AppPreference.AgreeDeal)) {
            dialog = (LoginTipDialog) BaseDialogFragment.showDialog(this, LoginTipDialog.class);
            dialog.setOnClickLoginDialogListener(this);
        }
        dragViewGroup.setOnVideoDragListener(this);
    }


    @Override
    protected void initData() {
        super.initData();
        // The list must exist before the category reply arrives, because onLoadDatas appends to
        // it.
        fragmentList = new ArrayList<>();
        persenter = new MainNewsPersenter(this, this);
        // Category request; its reply comes back to onLoadDatas tagged HttpNewsCatr.
        persenter.GrtNewsCatr(HttpUrlStatus.HttpNewsCatr, "1");


    }

    @Override
    public void onLoadDatas(Object result, int type, int code) {
        // Replies arrive as JSON text; an empty or null string is dropped.
        String json = (String) result;
        LogUtils.d("onLoadDatas----" + json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        LogUtils.d("onLoadDatas---->" + type);
        // Only the category reply is handled; other types are ignored.
        if (type == HttpUrlStatus.HttpNewsCatr) {
            try {
                // Parse errors are swallowed by the catch below, but the block posted to
                // mainHandler runs later, outside this try.
                NewsBean newsBean = JSON.parseObject(json, NewsBean.class);
                LogUtils.d("onLoadDatas----开始了");
                mainHandler.post(() -> {
                    LogUtils.d("onLoadDatas----" + (newsBean == null));
                    // A reply without a category list builds no tabs.
                    if (newsBean.getData() == null || newsBean.getData().getList() == null) {
                        return;
                    }
                    // For example, three categories give a three-slot title array and three
                    // fragments, each created with its category name.
                    TbarList = new String[newsBean.getData().getList().size()];
                    for (int i = 0; i < newsBean.getData().getList().size(); i++) {
                        fragmentList.add(NewsItenFragment.getInstance(newsBean.getData().getList().get(i).getCateName()));
                        TbarList[i] = newsBean.getData().getList().get(i).getCateName();
                    }
                    // Adapter and tab strip get the same fragment list and titles, so their
                    // indexes line up.
                    adapter = new TabAdapter(getSupportFragmentManager(), fragmentList, TbarList);
                    viewPager.setAdapter(adapter);
                    // Hands the tab strip the pager, the titles, this activity as tab listener,
                    // and the fragments.
                    tabLayout.setViewPager(viewPager, TbarList, MainNewsActivity.this, fragmentList);
                });
            } catch (Exception e) {

            }


        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_main_news_layout;
    }

    @Override
    public void onFailure(Throwable throwable, int type, int code, String message) {

    }


    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void cancelClick() {
        // Cancel stores false, so the dialog appears again the next time initView runs.
        dialog.dismiss();
        PreferenceUtil.saveData(AppPreference.AgreeDeal, false);
    }

    @Override
    public void submitClick() {
        dialog.dismiss();
        // Accepting stores true, which stops initView from showing the dialog afterwards.
        PreferenceUtil.saveData(AppPreference.AgreeDeal, true);
    }

    @Override
    public void privacyClick() {
        WebViewIntent.gotoH5Title(this, HttpUrl.HTTP_WEB_qyl_userRule, "用户协议");
    }

    @Override
    public void agreementClick() {
        WebViewIntent.gotoH5Title(this, HttpUrl.HTTP_WEB_qyl_yinsiRule, "隐私协议");
    }

    @Override
    public void onJoinRoom(String roomId) {
        // roomId is not used; every join opens the settings screen titled 设置.
        intent = new Intent(this, AppSetActivity.class);
        intent.putExtra("title","设置");
        startActivity(intent);
    }

    @Override
    public void onCloseRoom(String roomId) {
        LogUtils.d("onCloseRoom----：" + roomId);
    }
}

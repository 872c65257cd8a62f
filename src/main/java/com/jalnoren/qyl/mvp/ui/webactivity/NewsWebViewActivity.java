/*
 * Article detail screen. initView reads the article id, category and list bean from the launching
 * intent, and initData fills the title, date and source header from that bean and asks the
 * presenter for the article body. When the body arrives, it is turned into HTML for a collapsible
 * text view, and only then is the related list for the same category requested to fill the adapter
 * below. Tapping a related item starts another instance of this activity with the same extras, so
 * articles stack.
 */
package com.jalnoren.qyl.mvp.ui.webactivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.jalnoren.qyl.R;
import com.jalnoren.qyl.base.mvp.BaseActivity;
import com.jalnoren.qyl.bean.entity.NewsArticleBean;
import com.jalnoren.qyl.bean.entity.NewsCatrBean;
import com.jalnoren.qyl.http.enumerate.HttpUrlStatus;
import com.jalnoren.qyl.mvp.adapter.news.MainNewsAdapter;
import com.jalnoren.qyl.mvp.controller.RequestDataListener;
import com.jalnoren.qyl.mvp.presenter.MainNewsPersenter;
import com.jalnoren.qyl.utils.tools.LogUtils;
import com.jalnoren.qyl.widget.statusbar.StatusBarUtil;
import com.jalnoren.qyl.widget.text.StretchyTextView;

public class NewsWebViewActivity extends BaseActivity implements View.OnClickListener, RequestDataListener , MainNewsAdapter.AdapterOnClick  {
    private ImageView mTopBack;
    private TextView mTopTitle;
    //标题
    private TextView mTitle;
    //时间
    private TextView mTime;
    //新闻来源
    private TextView mTResource;
    private RecyclerView mRecyclerView;
    private MainNewsAdapter adapter;
    //页面跳转
    private Intent intent;
    private MainNewsPersenter persenter;
    /**
     * Stays 0 when the launching intent has no articleId extra, and 0 is then sent as the id.
     */
    public int articleId=0;
    public String cateName;
    public NewsCatrBean.DataDTO bean;
    /**
     * Nothing here changes page or size, so the related list is always page 0 with 10 items.
     */
    private int page = 0;
    private int size = 10;
    @Override
    public void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setActionBarIcon(this, true, getResources().getColor(R.color.white));
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        articleId=getIntent().getIntExtra("articleId",0);
        cateName=getIntent().getStringExtra("cateName");
        // These are the extras AdapterClick writes. A missing DataBean gives null, and initData
        // then hides the header.
        bean= (NewsCatrBean.DataDTO) getIntent().getSerializableExtra("DataBean");
        mTopBack=$findViewById(R.id.app_content_topleft);
        mTopTitle=$findViewById(R.id.app_content_toptitle);
        mTitle=$findViewById(R.id.app_main_news_webview_title);
        mTime=$findViewById(R.id.app_main_news_webview_time);
        mTResource=$findViewById(R.id.app_main_news_webview_Resource);
        adapter = new MainNewsAdapter(this, this::AdapterClick);
        mRecyclerView=$findViewById(R.id.app_main_news_webview_recy);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mTopBack.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        intent=new Intent();
        mTopTitle.setText(getResources().getString(R.string.app_news_content_details));

        // With no bean the whole header is hidden. With a bean, each field is set only when it is
        // non-empty; otherwise the layout text stays.
        if(bean==null){
            mTitle.setVisibility(View.GONE);
            mTime.setVisibility(View.GONE);
            mTResource.setVisibility(View.GONE);
        }else {
            if(!TextUtils.isEmpty(bean.getNewsTitle()))
                mTitle.setText(bean.getNewsTitle());
            if(!TextUtils.isEmpty(bean.getNewsDate()))
                mTime.setText(bean.getNewsDate());
            if(!TextUtils.isEmpty(bean.getNewsResource()))
                mTResource.setText(bean.getNewsResource());
        }

        persenter=new MainNewsPersenter(this,this);
        LogUtils.d("NewsWebViewActivity----"+articleId);
        // Body request; the reply returns to onLoadDatas under HttpNewsContent.
        persenter.GrtNewsContent(HttpUrlStatus.HttpNewsContent,String.valueOf(articleId));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.app_main_webview_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mainHandler.postDelayed(() -> {

        }, 100);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_content_topleft) {
            finish();
        }
    }

    @Override
    public void onLoadDatas(Object result, int RequestCode, int ResultCode) {
        // Both requests of this screen share this callback and are told apart by RequestCode.
        String res=(String) result;
        LogUtils.d("NewsWebViewActivity onLoadDatas----"+articleId+res);
        if(TextUtils.isEmpty(res))
            return;
        if (RequestCode==HttpUrlStatus.HttpNewsContent) {
            NewsArticleBean articleBean;
            try {
                articleBean=JSON.parseObject(res,NewsArticleBean.class);
                mainHandler.postDelayed(() -> {
                    // An article without HTML shows nothing, and no related list is asked for.
                    if (articleBean.getData() == null || articleBean.getData().getArticleHtml() == null) {
                        return;
                    }
                    // Removes every ampersand, turns each literal backslash-n pair into <br>, and
                    // gives every <img tag a width of 100% so images fit the view.
                    String s = articleBean.getData().getArticleHtml().replaceAll("&","").replaceAll("\"","\\\"").replaceAll("<", "<").replaceAll(">",">").replaceAll("\\\\n", "<br>").replaceAll("<img", "<img width=\"100%\"");
                    StretchyTextView textView=$findViewById(R.id.spread_textview);
                    // The text view starts collapsed to 3 lines.
                    textView.setMaxLineCount(3);
                    textView.setContent(s);
                    LogUtils.d("NewsWebViewActivity onLoadDatas----开始加载："+s);
                    // The related list is requested inside the posted body update, so it is never
                    // asked for if the body fails to parse.
                    persenter.GrtNewsArticle(HttpUrlStatus.HttpNewsArticle, cateName,String.valueOf(page) , String.valueOf(size));
                }, 500L);
            }catch (Exception e){
            }
        }
        if (RequestCode == HttpUrlStatus.HttpNewsArticle) {
            // This local shadows the bean field, so the header's bean from the intent stays
            // unchanged.
            NewsCatrBean bean;
            try {
                bean = JSON.parseObject(res, NewsCatrBean.class);
                mainHandler.postDelayed(() -> {
                    adapter.UpData(bean.getData());
                    LogUtils.d("NewsItenFragment 更新数据----" + cateName);
                }, 500L);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable, int RequestCode, int RespondCode, String message) {

    }

    @Override
    public void AdapterClick(NewsCatrBean.DataDTO bean, int articleId) {
        intent.setClass(this, NewsWebViewActivity.class);
        intent.putExtra("articleId",articleId);
        intent.putExtra("cateName",cateName);
        intent.putExtra("DataBean",bean);
        startActivity(intent);
    }
}

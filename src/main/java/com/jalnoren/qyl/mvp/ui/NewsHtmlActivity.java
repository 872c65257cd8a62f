/*
 * Shows one news article: it reads the article id from the launching intent, requests that
 * article's content, then reworks the returned HTML and places it in a StretchyTextView.
 */
package com.jalnoren.qyl.mvp.ui;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jalnoren.qyl.R;
import com.jalnoren.qyl.base.mvp.BaseActivity;
import com.jalnoren.qyl.bean.entity.NewsArticleBean;
import com.jalnoren.qyl.http.enumerate.HttpUrlStatus;
import com.jalnoren.qyl.mvp.controller.RequestDataListener;
import com.jalnoren.qyl.mvp.presenter.MainNewsPersenter;
import com.jalnoren.qyl.utils.tools.LogUtils;
import com.jalnoren.qyl.widget.text.StretchyTextView;

public class NewsHtmlActivity extends BaseActivity implements RequestDataListener {


    private MainNewsPersenter persenter;
    private StretchyTextView spreadTextView;
    /**
     * Article id from the intent; 0 until initView reads it.
     */
    public int articleId=0;

    @Override
    protected void initView() {
        super.initView();
        // A missing extra gives id 0, which is still requested. initData uses this value, so
        // initView must run before it.
        articleId=  getIntent().getIntExtra("articleId",0);
        spreadTextView=$findViewById(R.id.app_main_webvoew_news_webview);

    }

    @Override
    protected void initData() {
        super.initData();
        persenter=new MainNewsPersenter(this,this);
        LogUtils.d("NewsWebViewActivity----"+articleId);
        persenter.GrtNewsContent(HttpUrlStatus.HttpNewsContent,String.valueOf(articleId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_main_news_item_html_layout;
    }

    @Override
    public void onLoadDatas(Object result, int type, int code) {
        // Replies arrive as JSON text; empty ones and types other than HttpNewsContent are
        // dropped.
        String json=(String)result;
        LogUtils.d("NewsWebViewActivity onLoadDatas----"+articleId+json);
        if(TextUtils.isEmpty(json)){
           return;
        }
        if (type== HttpUrlStatus.HttpNewsContent){
            try {
                // A parse error is swallowed by the catch, but the delayed block runs outside this
                // try.
                NewsArticleBean newsArticleBean=   JSON.parseObject(json,NewsArticleBean.class);
                // The block runs on the main queue 500 ms later. An article without HTML shows
                // nothing.
                mainHandler.postDelayed(()-> {
                    if (newsArticleBean.getData() == null || newsArticleBean.getData().getArticleHtml() == null) {
                        return;
                    }
                    String mResult = newsArticleBean.getData().getArticleHtml();
                    // Removes every ampersand, turns each literal backslash-n pair into <br>, and
                    // gives every <img a 100% width: for example a\nb<img src=x> becomes
                    // a<br>b<img width="100%" src=x>.
                    mResult = mResult.replaceAll("&", "")
                            .replaceAll("\"", "\\\"")
                            .replaceAll("<", "<")
                            .replaceAll(">", ">")
                            .replaceAll("\\\\n", "<br>")
                            .replaceAll("<img", "<img width=\"100%\"");
                   // The three-line limit is set before the content is handed over.
                   spreadTextView.setMaxLineCount(3);
                    spreadTextView.setContent(mResult);
                },500);
            }catch (Exception e){

            }


        }
    }

    @Override
    public void onFailure(Throwable throwable, int type, int code, String message) {

    }
}

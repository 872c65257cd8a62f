/*
 * Shows one news category as a pull-to-refresh list. getInstance stores the category name, and
 * InitData reads it back from the arguments, builds the presenter and starts the first load. The
 * refresh and load-more gestures call OnRefresh and OnLoadMore, which both ask the presenter for
 * the article list. Replies come back through onLoadDatas, are parsed into NewsCatrBean and reach
 * the adapter half a second later. Tapping a row opens NewsWebViewActivity with the article id,
 * this fragment's category and the row's bean.
 */
package com.jalnoren.qyl.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.jalnoren.qyl.R;
import com.jalnoren.qyl.base.mvp.BaseFragment;
import com.jalnoren.qyl.bean.entity.NewsCatrBean;
import com.jalnoren.qyl.http.enumerate.HttpUrlStatus;
import com.jalnoren.qyl.mvp.adapter.news.MainNewsAdapter;
import com.jalnoren.qyl.mvp.controller.RequestDataListener;
import com.jalnoren.qyl.mvp.presenter.MainNewsPersenter;
import com.jalnoren.qyl.mvp.ui.webactivity.NewsWebViewActivity;
import com.jalnoren.qyl.utils.tools.LogUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class NewsItenFragment extends BaseFragment implements RequestDataListener, MainNewsAdapter.AdapterOnClick  {

    private RefreshLayout mRefreshLayout;
    private RecyclerView mReView;
    private MainNewsAdapter adapter;
    //页面跳转
    private Intent intent;
    private MainNewsPersenter persenter;
    NewsCatrBean bean;
    /**
     * OnRefresh resets page to 0 and nothing else changes it, so load-more pages by growing size
     * instead of moving page.
     */
    private int page = 0;
    private int size = 10;
    private String cateName;

    /**
     * cateName is sent with every list request this fragment makes. It is kept in the arguments
     * too, so a fragment that the system recreates still has it.
     */
    public static NewsItenFragment getInstance(String cateName) {
        NewsItenFragment fragment = new NewsItenFragment();
        fragment.cateName = cateName;
        Bundle bundle = new Bundle();
        bundle.putString("cateName", cateName);
        fragment.setArguments(bundle);
        LogUtils.d("getInstance----" + fragment.cateName);
        return fragment;
    }

    @Override
    protected void InitView(View rootView) {
        super.InitView(rootView);
        // One Intent is reused for every row click, and AdapterClick overwrites its class and
        // extras each time.
        intent=new Intent();
        adapter = new MainNewsAdapter(getActivity(), this::AdapterClick);
        mReView = rootView.findViewById(R.id.app_main_news_recyclerview);
        mReView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mReView.setAdapter(adapter);
        mRefreshLayout = rootView.findViewById(R.id.app_main_news_refreshLayout);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after 2000 ms by itself, whether or not the request has
                // answered by then.
                mRefreshLayout.finishRefresh(2000);
                OnRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mRefreshLayout.finishLoadMore(2000);
                OnLoadMore();
            }
        });
    }

    @Override
    protected void InitData() {
        // OnRefresh calls persenter, so it must be built before the first load below.
        persenter = new MainNewsPersenter(getActivity(), this);
        cateName = getArguments().getString("cateName");
        LogUtils.d("InitData----" + cateName);
        OnRefresh();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.app_main_news_iten_fragment_layout;
    }


    public void OnRefresh() {
        // A refresh starts again at page 0 with 10 items and drops any size added by load-more.
        page = 0;
        size = 10;
        persenter.GrtNewsArticle(HttpUrlStatus.HttpNewsArticle, cateName, String.valueOf(page), String.valueOf(size));
    }

    public void OnLoadMore() {
        // Load-more asks for the first page again with a larger size. After two load-mores the
        // call sends page "0" with size "30", so the whole longer list is fetched from the start.
        size = size + 10;
        persenter.GrtNewsArticle(HttpUrlStatus.HttpNewsArticle, cateName, String.valueOf(page), String.valueOf(size));
    }


    @Override
    public void onLoadDatas(Object result, int RequestCode, int ResultCode) {
        // The result is cast to String, so the presenter must deliver raw JSON text. Empty or null
        // text is ignored.
        String res = (String) result;
        LogUtils.d("NewsItenFragment onLoadDatas----" + cateName + res);
        if (TextUtils.isEmpty(res))
            return;
        // Only the article-list request is handled here, and any other request code is dropped.
        if (RequestCode == HttpUrlStatus.HttpNewsArticle) {
            try {
                // Parsing happens in this callback. The adapter change is queued on the handler
                // for 500 ms instead of being applied here.
                bean = JSON.parseObject(res, NewsCatrBean.class);
                // The lambda reads the bean field when it runs, not when it is posted. If a second
                // reply arrives within 500 ms, both queued updates show the newer list.
                handler.postDelayed(() -> {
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
        intent.setClass(getActivity(), NewsWebViewActivity.class);
        intent.putExtra("articleId",articleId);
        intent.putExtra("cateName",cateName);
        intent.putExtra("DataBean",bean);
        startActivity(intent);
    }
}

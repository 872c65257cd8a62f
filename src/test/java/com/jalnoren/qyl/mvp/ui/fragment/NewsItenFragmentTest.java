/*
 * Checks NewsItenFragment, the per-category news list on the home pager, against AppHost.SERVER.
 * The page helper launches the app, waits for the tabs, taps one and returns that page's view.
 * Tests check the newsArticle query sent for a category and for the recommended tab, the titles,
 * times and Glide image tags in the rows, and that load-more and refresh change only the size
 * parameter. They also check the extras of the intent that opens an article and that recreated
 * pages keep their category. askedSince limits each request check to requests sent after a
 * recorded count.
 */
package com.jalnoren.qyl.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalnoren.qyl.AppHost;
import com.jalnoren.qyl.R;
import com.jalnoren.qyl.bean.entity.NewsCatrBean;
import com.jalnoren.qyl.mvp.ui.webactivity.NewsWebViewActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsItenFragmentTest {
    /**
     * Path and query prefix of the article list request; the tests append the parameters they
     * expect.
     */
    private static final String ARTICLES = "/yuumi/app/news/newsArticle?";

    /** Launches the app, taps tab i once the tabs are there and returns that page's view. */
    private static View page(int i) throws Exception {
        Activity activity = AppHost.launch().get();
        ViewPager pager = activity.findViewById(R.id.app_main_news_viewpager);
        AppHost.waitFor(() -> pager.getAdapter() != null);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.app_main_news_tablay)).getChildAt(0);
        tabs.getChildAt(i).performClick();
        // The view of the fragment the adapter holds for tab i, where that page's list and refresh
        // layout live.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static boolean askedSince(int from, String request) {
        // Looks only at requests made after index from, so requests from earlier launches or tests
        // do not match.
        return AppHost.SERVER.asked().subList(from, AppHost.SERVER.asked().size()).contains(request);
    }

    @Test
    public void categoryPageListsItsArticles() throws Exception {
        int from = AppHost.SERVER.asked().size();
        RecyclerView list = page(1).findViewById(R.id.app_main_news_recyclerview);
        AppHost.waitFor(() -> list.getChildCount() == 3);
        // A category tab sends its name as cateName, starting at page 0 with size 10.
        assertTrue(askedSince(from, ARTICLES + "cateName=科技&page=0&size=10"));
        assertEquals("国产新型芯片完成量产测试，能效比提升四成", text(list, 0, R.id.app_main_news_item_layout_contennt));
        assertEquals("2026-12-02 10:15", text(list, 1, R.id.app_main_news_item_layout_time));
        assertEquals("首颗商业遥感卫星成功发射，将服务农业与防灾", text(list, 2, R.id.app_main_news_item_layout_contennt));
        // Glide stores its request under this view tag; row 0 has a picture URL with /pic/101.jpg,
        // and row 1 has no tag because that article has no picture.
        int glideTag = com.bumptech.glide.R.id.glide_custom_view_target_tag;
        View pic = list.getChildAt(0).findViewById(R.id.app_main_news_item_layout_pic);
        assertTrue(String.valueOf(pic.getTag(glideTag)).contains("/pic/101.jpg"));
        assertNull(list.getChildAt(1).findViewById(R.id.app_main_news_item_layout_pic).getTag(glideTag));
    }

    @Test
    public void recommendedAsksWithoutCateName() throws Exception {
        int from = AppHost.SERVER.asked().size();
        RecyclerView list = page(0).findViewById(R.id.app_main_news_recyclerview);
        // The recommended tab sends no cateName; it waits for 10 items in the adapter because
        // fewer rows may be laid out as children.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(askedSince(from, ARTICLES + "page=0&size=10"));
        assertEquals("国产新型芯片完成量产测试，能效比提升四成", text(list, 0, R.id.app_main_news_item_layout_contennt));
        assertEquals("城市马拉松鸣枪开跑，三万名选手冒雨完赛", text(list, 1, R.id.app_main_news_item_layout_contennt));
    }

    @Test
    public void loadMoreGrowsTheBlockAndRefreshStartsAgain() throws Exception {
        View page = page(0);
        RecyclerView list = page.findViewById(R.id.app_main_news_recyclerview);
        RefreshLayout refresh = page.findViewById(R.id.app_main_news_refreshLayout);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 10);
        int from = AppHost.SERVER.asked().size();
        assertTrue(refresh.autoLoadMore());
        // Waiting for the refresh state to return to None as well as 11 items ensures the
        // load-more cycle has fully finished.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 11 && refresh.getState() == RefreshState.None);
        // Load-more asks for page 0 again with size 20, so the list grows by reloading one bigger
        // block rather than fetching the next page.
        assertTrue(askedSince(from, ARTICLES + "page=0&size=20"));
        int again = AppHost.SERVER.asked().size();
        assertTrue(refresh.autoRefresh());
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Refresh goes back to size 10, and the list shrinks to 10 items.
        assertTrue(askedSince(again, ARTICLES + "page=0&size=10"));
    }

    @Test
    public void tapOpensTheArticle() throws Exception {
        View page = page(1);
        RecyclerView list = page.findViewById(R.id.app_main_news_recyclerview);
        AppHost.waitFor(() -> list.getChildCount() == 3);
        // Row 1 of the 科技 list is article 103; tapping it opens NewsWebViewActivity with its id,
        // its category and the whole item as a serializable extra.
        list.getChildAt(1).performClick();
        Intent started = shadowOf((Activity) page.getContext()).getNextStartedActivity();
        assertEquals(NewsWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(103, started.getIntExtra("articleId", 0));
        assertEquals("科技", started.getStringExtra("cateName"));
        NewsCatrBean.DataDTO item = (NewsCatrBean.DataDTO) started.getSerializableExtra("DataBean");
        assertEquals("智能家居新标准发布，不同品牌设备可互联互通", item.getNewsTitle());
    }

    @Test
    public void recreatedPagesKeepTheirCategory() throws Exception {
        ActivityController<? extends Activity> home = AppHost.launch();
        AppHost.waitFor(() -> ((ViewPager) home.get().findViewById(R.id.app_main_news_viewpager)).getAdapter() != null);
        int from = AppHost.SERVER.asked().size();
        // After recreate, the restored pages must again request the 科技 list, which shows that the
        // page at that position kept its category.
        home.recreate();
        AppHost.waitFor(() -> askedSince(from, ARTICLES + "cateName=科技&page=0&size=10"));
    }
}

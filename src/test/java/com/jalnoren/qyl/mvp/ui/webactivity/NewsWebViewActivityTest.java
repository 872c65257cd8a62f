/*
 * Tests for the article screens NewsWebViewActivity and NewsHtmlActivity, which load an article
 * body from the newsContent request. The first test passes a NewsCatrBean.DataDTO as the
 * "DataBean" extra and checks that the header shows its fields. It also checks that the fetched
 * body is cut to three lines with its second child visible, and that the related list holds three
 * rows, the third of which opens article 105. The second test opens article 999, which the test
 * treats as unknown, on both screens. It also feeds both screens a success reply with no HTML.
 * Both bodies should stay empty with their second child hidden.
 */
package com.jalnoren.qyl.mvp.ui.webactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.qyl.AppHost;
import com.jalnoren.qyl.R;
import com.jalnoren.qyl.bean.entity.NewsCatrBean;
import com.jalnoren.qyl.http.enumerate.HttpUrlStatus;
import com.jalnoren.qyl.mvp.ui.NewsHtmlActivity;
import com.jalnoren.qyl.widget.text.StretchyTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsWebViewActivityTest {
    private static Intent open(int articleId) {
        return new Intent(RuntimeEnvironment.getApplication(), NewsWebViewActivity.class)
                .putExtra("articleId", articleId).putExtra("cateName", "科技");
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void articleScreenShowsHeaderBodyAndRelatedList() throws Exception {
        // The header values come from this bean, not from the server, which is why they can be
        // asserted as soon as the screen launches.
        NewsCatrBean.DataDTO item = new NewsCatrBean.DataDTO();
        item.setNewsTitle("国产新型芯片完成量产测试，能效比提升四成");
        item.setNewsDate("2026-12-01 08:00");
        item.setNewsResource("科技日报");
        NewsWebViewActivity screen = AppHost.launch(NewsWebViewActivity.class, open(101).putExtra("DataBean", item)).get();
        assertEquals(item.getNewsTitle(), text(screen.findViewById(R.id.app_main_news_webview_title)));
        assertEquals("2026-12-01 08:00", text(screen.findViewById(R.id.app_main_news_webview_time)));
        assertEquals("科技日报", text(screen.findViewById(R.id.app_main_news_webview_Resource)));
        assertEquals(screen.getString(R.string.app_news_content_details), text(screen.findViewById(R.id.app_content_toptitle)));

        StretchyTextView body = screen.$findViewById(R.id.spread_textview);
        TextView content = (TextView) body.getChildAt(0);
        RecyclerView related = screen.$findViewById(R.id.app_main_news_webview_recy);
        // getLineCount is 0 until the TextView has a layout, so the wait also covers the layout.
        // The related list likewise fills in after its reply arrives.
        AppHost.waitFor(() -> related.getChildCount() == 3 && content.getLayout() != null);
        assertTrue(text(content).startsWith("记者从研发团队获悉"));
        // The body has more than three lines but a maximum of three, so it shows collapsed and its
        // second child is visible.
        assertTrue(content.getLineCount() > 3);
        assertEquals(3, content.getMaxLines());
        assertEquals(View.VISIBLE, body.getChildAt(1).getVisibility());

        // Clicking the third related row starts another NewsWebViewActivity, which is expected to
        // carry articleId 105.
        related.getChildAt(2).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(105, next.getIntExtra("articleId", 0));
        screen.findViewById(R.id.app_content_topleft).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unknownOrEmptyArticleLeavesBothBodiesEmpty() throws Exception {
        // asked() holds every request since the server started. The index taken here limits the
        // count to requests made by this test.
        int from = AppHost.SERVER.asked().size();
        NewsWebViewActivity screen = AppHost.launch(NewsWebViewActivity.class, open(999)).get();
        NewsHtmlActivity html = AppHost.launch(NewsHtmlActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsHtmlActivity.class).putExtra("articleId", 999)).get();
        // Two matching requests mean both screens have asked for article 999. The server records a
        // request before it replies, so the sleep and looper idle below still give the failure
        // replies time to be handled.
        AppHost.waitFor(() -> AppHost.SERVER.asked().subList(from, AppHost.SERVER.asked().size()).stream()
                .filter("/yuumi/app/news/newsContent?articleId=999"::equals).count() == 2);
        // A success reply whose article has no HTML changes nothing either.
        String noHtml = "{\"code\":1,\"msg\":\"ok\",\"data\":{}}";
        // Calling onLoadDatas directly skips the network and delivers a code-1 reply whose data
        // has no articleHtml field.
        screen.onLoadDatas(noHtml, HttpUrlStatus.HttpNewsContent, 0);
        html.onLoadDatas(noHtml, HttpUrlStatus.HttpNewsContent, 0);
        Thread.sleep(300);
        shadowOf(screen.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        StretchyTextView[] bodies = {screen.$findViewById(R.id.spread_textview), html.$findViewById(R.id.app_main_webvoew_news_webview)};
        for (StretchyTextView body : bodies) {
            assertEquals("", text(body.getChildAt(0)));
            assertEquals(View.GONE, body.getChildAt(1).getVisibility());
        }
        // No DataBean extra was passed here, and the title and source views are expected to be
        // hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.app_main_news_webview_title).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.app_main_news_webview_Resource).getVisibility());
    }
}

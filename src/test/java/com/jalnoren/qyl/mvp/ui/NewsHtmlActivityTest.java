/*
 * Opens NewsHtmlActivity with an articleId extra and checks that it fetches that article's content
 * from AppHost.SERVER and renders the HTML in a StretchyTextView. The open helper waits for text
 * and a layout; shownLines counts how many lines fit in the content's laid-out height. Together
 * they assert that the article shows collapsed to three lines, and that the control child expands
 * it to every line and collapses it again.
 */
package com.jalnoren.qyl.mvp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.qyl.AppHost;
import com.jalnoren.qyl.R;
import com.jalnoren.qyl.widget.text.StretchyTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsHtmlActivityTest {
    /** Opens the article's HTML screen and waits until its text is laid out. */
    private static StretchyTextView open(int articleId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsHtmlActivity.class).putExtra("articleId", articleId);
        // Child 0 of the StretchyTextView is the content TextView and child 1 is the expand or
        // collapse control.
        StretchyTextView body = AppHost.launch(NewsHtmlActivity.class, intent).get().$findViewById(R.id.app_main_webvoew_news_webview);
        TextView content = (TextView) body.getChildAt(0);
        AppHost.waitFor(() -> content.length() > 0 && content.getLayout() != null);
        return body;
    }

    /** How many whole lines the content's laid-out height shows. */
    private static int shownLines(TextView content) throws Exception {
        // Waits until no layout is pending, so the height reflects the last expand or collapse.
        AppHost.waitFor(() -> !content.isLayoutRequested());
        int shown = 0;
        // Counts lines from the top while each line's bottom fits in the view's height; with the
        // view collapsed this stops at 3.
        while (shown < content.getLineCount() && content.getLayout().getLineBottom(shown) <= content.getHeight()) {
            shown++;
        }
        return shown;
    }

    @Test
    public void showsArticleHtmlCollapsedToThreeLines() throws Exception {
        // The server keeps every request; taking the count first keeps earlier tests' requests out
        // of the check.
        int from = AppHost.SERVER.asked().size();
        TextView content = (TextView) open(102).getChildAt(0);
        assertTrue(AppHost.SERVER.asked().subList(from, AppHost.SERVER.asked().size())
                .contains("/yuumi/app/news/newsContent?articleId=102"));
        assertTrue(content.getText().toString().startsWith("今天早上七点半"));
        // The text must be longer than three lines, or collapsing to three could not be told apart
        // from showing it all.
        assertTrue(content.getLineCount() > 3);
        assertEquals(3, shownLines(content));
    }

    @Test
    public void controlExpandsTheTextAndCollapsesItAgain() throws Exception {
        StretchyTextView body = open(104);
        TextView content = (TextView) body.getChildAt(0);
        TextView control = (TextView) body.getChildAt(1);
        assertEquals(View.VISIBLE, control.getVisibility());
        control.performClick();
        int shown = shownLines(content);
        // After the first click every line fits, so the text is expanded.
        assertEquals(content.getLineCount(), shown);
        String expanded = control.getText().toString();
        control.performClick();
        assertEquals(3, shownLines(content));
        // The control's label differs between the expanded and collapsed states.
        assertNotEquals(expanded, control.getText().toString());
    }
}

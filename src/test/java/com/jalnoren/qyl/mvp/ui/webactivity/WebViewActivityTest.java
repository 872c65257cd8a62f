/*
 * Tests WebViewIntent.gotoH5Title's address building and how WebViewActivity shows a page. The SDK
 * WebView in the layout wraps a system WebView, reached through getView. The shadow of that system
 * WebView gives the last loaded URL and the chrome and view clients the activity registered. The
 * test calls those clients by hand to check that the progress bar follows progress and hides at
 * 100. It also checks that a received page title replaces the title text, while a title that is a
 * web address leaves it empty.
 */
package com.jalnoren.qyl.mvp.ui.webactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnoren.qyl.AppHost;
import com.jalnoren.qyl.R;
import com.jalnoren.qyl.mvp.ui.dialog.prompt.WebViewIntent;
import com.jalnoren.qyl.mvp.ui.user.AppSetActivity;
import com.jalnoren.qyl.widget.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsAddressWithTitleProgressAndUserAgent() {
        AppSetActivity set = AppHost.launch(AppSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppSetActivity.class).putExtra("title", "设置")).get();

        // An address that already holds "?" gets "&x=1" added. One without "?" gets "?&x=1", as
        // the launched page's URL shows.
        WebViewIntent.gotoH5Title(set, "http://h5.example/a?y=2", "x=1", "活动");
        assertEquals("http://h5.example/a?y=2&x=1", shadowOf(set).getNextStartedActivity().getStringExtra("intent_url"));
        WebViewIntent.gotoH5Title(set, "http://h5.example/rule", "x=1", "规则");
        WebViewActivity web = AppHost.launch(WebViewActivity.class, shadowOf(set).getNextStartedActivity()).get();
        WebView system = (WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.webView)).getView();
        assertEquals("http://h5.example/rule?&x=1", shadowOf(system).getLastLoadedUrl());
        TitleBar bar = web.$findViewById(R.id.tb_title);
        assertEquals("规则", ((TextView) bar.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, bar.getChildAt(1).getVisibility());
        // The activity adds its own suffix to the system user agent, so only the end of the string
        // is checked.
        assertTrue(system.getSettings().getUserAgentString().endsWith(";com.jalnoren.qyl;qyl"));

        WebChromeClient chrome = shadowOf(system).getWebChromeClient();
        WebViewClient client = shadowOf(system).getWebViewClient();
        ProgressBar progress = web.$findViewById(R.id.webView_progress);
        // The page start is sent before any progress, in the order of a real load.
        client.onPageStarted(system, "http://h5.example/rule?&x=1", null);
        chrome.onProgressChanged(system, 40);
        assertEquals(40, progress.getProgress());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // At 100 the load is complete and the bar is hidden.
        chrome.onProgressChanged(system, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // This overload takes no title, so the title bar shows what the page reports.
        WebViewIntent.gotoH5Title(set, "http://h5.example/page", "");
        web = AppHost.launch(WebViewActivity.class, shadowOf(set).getNextStartedActivity()).get();
        system = (WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.webView)).getView();
        TextView title = (TextView) ((TitleBar) web.findViewById(R.id.tb_title)).getChildAt(0);
        shadowOf(system).getWebChromeClient().onReceivedTitle(system, "页面标题");
        assertEquals("页面标题", title.getText().toString());
        // A received title that looks like a web address is not shown, and the text is cleared.
        shadowOf(system).getWebChromeClient().onReceivedTitle(system, "https://h5.example/page");
        assertEquals("", title.getText().toString());
    }
}

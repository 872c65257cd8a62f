/*
 * Checks the home screen at launch: status bar colours, the LoginTipDialog consent flow and what
 * it stores, tabs built from the server's categories, and the draggable view. The consentDialog
 * helper idles the main looper and finds the dialog fragment by its class-name tag, so it returns
 * null when no consent dialog was shown. Consent is read back from the qyl_preference store, and a
 * fresh launch shows the result of the earlier choice. clickLink and touch drive the dialog's
 * links and the drag view directly; started activities are read from the Robolectric shadow.
 */
package com.jalnoren.qyl.mvp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalnoren.qyl.AppHost;
import com.jalnoren.qyl.R;
import com.jalnoren.qyl.app.HttpUrl;
import com.jalnoren.qyl.http.enumerate.HttpUrlStatus;
import com.jalnoren.qyl.mvp.ui.dialog.prompt.LoginTipDialog;
import com.jalnoren.qyl.mvp.ui.fragment.NewsItenFragment;
import com.jalnoren.qyl.mvp.ui.user.AppSetActivity;
import com.jalnoren.qyl.mvp.ui.webactivity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainNewsActivityTest {

    private static LoginTipDialog consentDialog(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is looked up by its class name as tag; null here means no consent dialog is
        // on screen.
        return (LoginTipDialog) ((AppCompatActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(LoginTipDialog.class.getName());
    }

    private static boolean stored(String key, boolean value) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("qyl_preference", Context.MODE_PRIVATE)
                .getAll().get(key) == Boolean.valueOf(value);
    }

    private static void clickLink(Dialog dialog, int index, Activity activity, String url, String title) {
        TextView text = dialog.findViewById(R.id.content_tv1);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // Spans are sorted by start offset so that index 0 is the link that comes first in the
        // text and index 1 the second.
        Arrays.sort(links, (a, b) -> spanned.getSpanStart(a) - spanned.getSpanStart(b));
        assertEquals(2, links.length);
        links[index].onClick(text);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // Only the prefix is checked, so the screen may append to the URL.
        assertTrue(started.getStringExtra("intent_url").startsWith(url));
        assertEquals(title, started.getStringExtra("intent_title"));
    }

    @Test
    public void consentDialogShowsCentredAndAcceptanceSticks() throws Exception {
        Activity activity = AppHost.launch().get();
        // Job 4: the status bar takes color_E9E9E9 with dark icons.
        assertEquals(activity.getColor(R.color.color_E9E9E9), activity.getWindow().getStatusBarColor());
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        Dialog dialog = consentDialog(activity).getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Gravity.CENTER, dialog.getWindow().getAttributes().gravity);
        assertTrue(((TextView) dialog.findViewById(R.id.content_tv1)).getText().toString().contains("隐私政策"));
        // A full back press, down then up; the dialog stays showing, so back does not dismiss it.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        // The first link in the text opens the user agreement and the second the privacy policy,
        // each in WebViewActivity with its own title.
        clickLink(dialog, 0, activity, HttpUrl.HTTP_WEB_qyl_userRule, "用户协议");
        clickLink(dialog, 1, activity, HttpUrl.HTTP_WEB_qyl_yinsiRule, "隐私协议");

        dialog.findViewById(R.id.submit_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(stored("APP_AgreeDeal", true));
        // Once accepted, a fresh launch shows no consent dialog.
        assertNull(consentDialog(AppHost.launch().get()));
    }

    @Test
    public void declinedConsentShowsDialogOnNextStart() throws Exception {
        Dialog dialog = consentDialog(AppHost.launch().get()).getDialog();
        dialog.findViewById(R.id.cancel_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Declining stores false under the same key, and the next launch shows the dialog again.
        assertTrue(stored("APP_AgreeDeal", false));
        assertTrue(consentDialog(AppHost.launch().get()).getDialog().isShowing());
    }

    @Test
    public void categoriesBecomeTabsThatFollowThePager() throws Exception {
        Activity activity = AppHost.launch().get();
        ViewPager pager = activity.findViewById(R.id.app_main_news_viewpager);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.app_main_news_tablay)).getChildAt(0);
        // The adapter is only set once the category reply arrives, so the test waits for it rather
        // than for the launch.
        AppHost.waitFor(() -> pager.getAdapter() != null);

        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        // These titles and their order come from the category list AppHost.SERVER sends back.
        String[] names = {"推荐", "科技", "体育", "财经"};
        assertEquals(names.length, tabs.getChildCount());
        assertEquals(names.length, adapter.getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) tabs.getChildAt(i)).getText().toString());
            assertEquals(names[i], adapter.getPageTitle(i));
            assertTrue(adapter.getItem(i) instanceof NewsItenFragment);
        }
        // Each tab has its own fragment instance, so pages 1 and 2 are not equal.
        assertNotEquals(adapter.getItem(1), adapter.getItem(2));

        // Clicking a tab moves the pager and marks that tab selected.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());

        // Moving the pager in code also updates the tabs: the new tab is selected and the previous
        // one cleared.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.getChildAt(3).isSelected());
        assertFalse(tabs.getChildAt(2).isSelected());

        // A success reply without a category list leaves the tabs as they are.
        ((MainNewsActivity) activity).onLoadDatas("{\"code\":1,\"msg\":\"ok\"}", HttpUrlStatus.HttpNewsCatr, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(names.length, pager.getAdapter().getCount());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Recycled after dispatch, since obtain takes the event from a shared pool.
        event.recycle();
    }

    @Test
    public void dragViewMovesAndTapOpensSettings() throws Exception {
        Activity activity = AppHost.launch().get();
        View drag = activity.findViewById(R.id.app_main_news_dragview);
        shadowOf(Looper.getMainLooper()).idle();
        float x = drag.getX();
        float y = drag.getY();

        // The finger moves from (20, 20) to (-80, -130), a change of (-100, -150), and the view is
        // expected to shift by the same amounts.
        touch(drag, MotionEvent.ACTION_DOWN, 20, 20);
        touch(drag, MotionEvent.ACTION_MOVE, -30, -40);
        touch(drag, MotionEvent.ACTION_MOVE, -80, -130);
        touch(drag, MotionEvent.ACTION_UP, -80, -130);
        // The forced layout pass checks that the new position survives a relayout rather than
        // being reset.
        drag.getRootView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(x - 100, drag.getX(), 0.5f);
        assertEquals(y - 150, drag.getY(), 0.5f);
        // A gesture that moved the view does not count as a tap, so no activity starts.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A down and up at the same point is a tap, which opens AppSetActivity with the title 设置.
        touch(drag, MotionEvent.ACTION_DOWN, 20, 20);
        touch(drag, MotionEvent.ACTION_UP, 20, 20);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(AppSetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("设置", started.getStringExtra("title"));
    }
}

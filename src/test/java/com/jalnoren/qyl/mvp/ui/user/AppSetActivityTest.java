/*
 * Robolectric tests for the settings screen, AppSetActivity. Each test clicks a view and reads the
 * Intent that the click queued through the activity's shadow. The first test reaches settings from
 * the home screen. It then checks the feedback row, the two agreement rows that open
 * WebViewActivity, the about row, and the back control. The second test checks that clicks landing
 * within one second of an accepted tap are dropped. The shared helper tap is also imported by
 * UserFeedbackTest, so every submit there pays the same wait.
 */
package com.jalnoren.qyl.mvp.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.qyl.AppHost;
import com.jalnoren.qyl.R;
import com.jalnoren.qyl.app.HttpUrl;
import com.jalnoren.qyl.mvp.ui.webactivity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSetActivityTest {

    @Test
    public void settingsOpensFeedbackAndAgreementsAndCloses() throws Exception {
        Activity home = AppHost.launch().get();
        View drag = home.findViewById(R.id.app_main_news_dragview);
        // A DOWN and an UP at the same point (5,5), 10 ms apart, make a tap with no movement on
        // the drag view. The next line launches settings from the Intent that tap queued on the
        // home activity.
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        AppSetActivity set = AppHost.launch(AppSetActivity.class, shadowOf(home).getNextStartedActivity()).get();
        assertEquals("设置", ((TextView) set.findViewById(R.id.app_content_toptitle)).getText().toString());

        Intent next = tap(set, R.id.set_my_feedback);
        assertEquals(UserFeedback.class.getName(), next.getComponent().getClassName());
        assertEquals(set.getString(R.string.my_feedback), next.getStringExtra("title"));

        next = tap(set, R.id.set_my_userRule);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The expected URL is the constant with a bare "?" appended, because the row passes no
        // query parameters.
        assertEquals(HttpUrl.HTTP_WEB_qyl_userRule + "?", next.getStringExtra("intent_url"));
        assertEquals("用户协议", next.getStringExtra("intent_title"));

        next = tap(set, R.id.set_my_yinsiRule);
        assertEquals(HttpUrl.HTTP_WEB_qyl_yinsiRule + "?", next.getStringExtra("intent_url"));
        assertEquals("隐私协议", next.getStringExtra("intent_title"));

        // The about row starts no activity, so tap returns null. The back control also starts
        // none, but it finishes the screen, which the next assertion checks.
        assertNull(tap(set, R.id.set_my_about));
        assertNull(tap(set, R.id.app_content_topleft));
        assertTrue(set.isFinishing());
    }

    @Test
    public void secondTapWithinOneSecondDoesNothing() throws Exception {
        AppSetActivity set = AppHost.launch(AppSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppSetActivity.class)
                        .putExtra("title", "设置")).get();
        // This tap waited 1001 ms, so it is accepted. The two clicks that follow run straight
        // after it, inside the 1000 ms window, so neither starts an activity and the screen stays
        // open.
        assertNotNull(tap(set, R.id.set_my_feedback));
        set.findViewById(R.id.set_my_userRule).performClick();
        set.findViewById(R.id.app_content_topleft).performClick();
        assertNull(shadowOf(set).getNextStartedActivity());
        assertFalse(set.isFinishing());
        // After waiting past the window, the same back click is accepted and finishes the screen.
        tap(set, R.id.app_content_topleft);
        assertTrue(set.isFinishing());
    }

    /**
     * Utils.isFastClick reads the real System.currentTimeMillis (app classes are not instrumented
     * by Robolectric), so the tap waits past the 1000 ms of the last accepted one.
     */
    static Intent tap(Activity activity, int id) throws InterruptedException {
        Thread.sleep(1001);
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the Intent it returns from the shadow's queue. Each tap
        // therefore returns only what its own click started, or null when the click started
        // nothing.
        return shadowOf(activity).getNextStartedActivity();
    }
}

/*
 * Checks BaseActivity's lifecycle and swipe-back behaviour under Robolectric. One test recreates
 * StartActivity and reads AppManager's private activity stack by reflection, to see that only the
 * live instance is tracked. The other compares a plain screen with SideBackActivity, whose swipe
 * layout wraps the decor content. It then drives synthetic edge drags through dispatchTouchEvent
 * to show that a short drag springs back, a disabled layout ignores a long drag, and an enabled
 * one finishes the activity.
 */
package com.jalnoren.qyl.base.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.qyl.AppHost;
import com.jalnoren.qyl.R;
import com.jalnoren.qyl.app.App;
import com.jalnoren.qyl.app.AppManager;
import com.jalnoren.qyl.mvp.ui.start.StartActivity;
import com.jalnoren.qyl.widget.swlayout.SwipeBackLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen that asks for swipe-back, as a caller would. */
    public static class SideBackActivity extends BaseActivity {
        {
            // Set in an instance initializer so the flag already holds when the controller runs
            // onCreate, before any lifecycle code could read it.
            isSideBack = true;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.activity_start;
        }
    }

    /**
     * Builds an explicit intent for cls and runs it through create, start and resume via AppHost.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> cls) {
        return AppHost.launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Drags from x = 2 (the left edge) to toX and lets go. */
    private static void drag(Activity activity, float toX) {
        // All four events share one down time and a fixed y of 100. The first move to x = 40
        // starts the gesture before the jump to toX, and UP repeats toX so the release point
        // matches the last move.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {2, 40, toX, toX};
        for (int i = 0; i < actions.length; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], xs[i], 100, 0));
        }
    }

    @Test
    public void startScreenShowsItsLayoutAndStaysOpenWhenRecreated() throws Exception {
        ActivityController<StartActivity> controller = open(StartActivity.class);
        StartActivity start = controller.get();
        // The content frame's first child is the inflated activity_start root, and that root's
        // first child is the TextView showing start_text.
        ViewGroup layout = (ViewGroup) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(start.getString(R.string.start_text), ((TextView) layout.getChildAt(0)).getText().toString());

        // Turning the phone destroys the screen without finishing it; the new instance replaces it.
        controller.recreate();
        // The old instance must not be finishing: recreate destroys it as a configuration change
        // would, not through finish.
        assertFalse(start.isFinishing());
        assertNotSame(start, controller.get());
        // AppManager keeps its stack private, so reflection is the only way to read it; after
        // recreate it must hold just the new instance, meaning the old one left on destroy and the
        // new one joined on create.
        Field stack = AppManager.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        // The stack is copied into an ArrayList so that List.equals compares elements against
        // List.of, whatever list type the stack is.
        assertEquals(List.of(controller.get()), new ArrayList<>((List<?>) stack.get(App.getAppManager())));
    }

    @Test
    public void sideBackScreenClosesOnALongEdgeDrag() {
        StartActivity plain = open(StartActivity.class).get();
        // Without isSideBack the decor view's first child is the normal content, not a
        // SwipeBackLayout.
        assertFalse(((ViewGroup) plain.getWindow().getDecorView()).getChildAt(0) instanceof SwipeBackLayout);
        assertNull(plain.findViewById(R.id.app_main_news_tablay));

        SideBackActivity activity = open(SideBackActivity.class).get();
        // Idling runs the pending layout pass, so the swipe layout has a non-zero width before
        // drags are sized from it.
        shadowOf(Looper.getMainLooper()).idle();
        SwipeBackLayout swipe = activity.getSwipeBackLayout();
        assertSame(activity.getWindow().getDecorView(), swipe.getParent());
        View content = swipe.getChildAt(0);
        assertTrue(swipe.getWidth() > 0);

        // Dragging only a fifth of the width does not finish the screen, and the content slides
        // back to a translation of 0.
        drag(activity, swipe.getWidth() / 5f);
        assertFalse(activity.isFinishing());
        assertEquals(0f, content.getTranslationX(), 0f);

        activity.setSwipeBackEnable(false);
        // The release point width - 2 keeps the touch inside the view while covering nearly its
        // whole width.
        drag(activity, swipe.getWidth() - 2);
        assertFalse(activity.isFinishing());

        // The same long drag that did nothing while disabled now finishes the activity once
        // swipe-back is enabled again.
        activity.setSwipeBackEnable(true);
        drag(activity, swipe.getWidth() - 2);
        assertTrue(activity.isFinishing());
    }
}

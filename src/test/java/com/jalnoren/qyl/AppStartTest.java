/*
 * Launches the app through its manifest's launcher entry, as Android would, and checks that the
 * launcher lands on the home screen with its tab strip, pager and draggable view all inflated.
 */
package com.jalnoren.qyl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.jalnoren.qyl.mvp.ui.MainNewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherShowsHomeScreen() throws Exception {
        // AppHost.launch resolves the launcher activity from the package manager, so this fails if
        // the manifest points the launcher elsewhere.
        Activity activity = AppHost.launch().get();
        assertEquals(MainNewsActivity.class, activity.getClass());
        assertNotNull(activity.findViewById(R.id.app_main_news_tablay));
        assertNotNull(activity.findViewById(R.id.app_main_news_viewpager));
        assertNotNull(activity.findViewById(R.id.app_main_news_dragview));
    }
}

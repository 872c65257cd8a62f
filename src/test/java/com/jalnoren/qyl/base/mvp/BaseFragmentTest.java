/*
 * Checks BaseFragment's lazy loading and view retention inside the same BaseScrollViewPager and
 * TabAdapter setup the home screen uses, hosted in StartActivity. Four Page instances count their
 * LoadData calls. The test asserts that only the page shown first loads, that a page loads once
 * when first selected, and that coming back to page 0 reuses the same root view without loading
 * again. It also checks that BaseFragment appends a StateView as the last child of the page root.
 */
package com.jalnoren.qyl.base.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jalnoren.qyl.AppHost;
import com.jalnoren.qyl.R;
import com.jalnoren.qyl.mvp.ui.start.StartActivity;
import com.jalnoren.qyl.widget.StateView;
import com.jalnoren.qyl.widget.tablay.adapter.TabAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /** A page that counts its LoadData calls. */
    public static class Page extends BaseFragment<BasePresenter> {
        /**
         * Incremented on each LoadData call so the test can tell when and how often loading ran.
         */
        int loads;

        @Override
        protected int getLayoutResource() {
            return R.layout.base_empty;
        }

        @Override
        protected void LoadData() {
            loads++;
        }
    }

    @Test
    public void pageKeepsItsViewAndLoadsOnceWhenFirstShown() {
        StartActivity activity = AppHost.launch(StartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)).get();
        ArrayList<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            pages.add(new Page());
        }
        // The pager and adapter that the home screen uses.
        ViewPager pager = new BaseScrollViewPager(activity);
        // The fragment manager places pages into the pager's container by id, so the pager needs a
        // unique one before the adapter is set.
        pager.setId(View.generateViewId());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(pager);
        pager.setAdapter(new TabAdapter(activity.getSupportFragmentManager(), pages, new String[]{"a", "b", "c", "d"}));
        // Idling lets the pager instantiate its pages and commit the fragment transactions.
        shadowOf(Looper.getMainLooper()).idle();

        Page first = (Page) pages.get(0);
        ViewGroup root = (ViewGroup) first.getView();
        // The last child of the page's root is the StateView that BaseFragment adds over the
        // layout.
        assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof StateView);
        assertEquals(1, first.loads);
        // Page 1 sits next to the current page, yet it has not loaded, since loading waits until a
        // page is shown.
        assertEquals(0, ((Page) pages.get(1)).loads);

        // Jumping to page 3 without animation leaves page 0 outside the pager's neighbouring
        // pages.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((Page) pages.get(3)).loads);
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 0's root is the same object as before the round trip, and loads stays 1, so going
        // back neither rebuilds the view nor reloads.
        assertSame(root, first.getView());
        assertEquals(1, first.loads);
    }
}

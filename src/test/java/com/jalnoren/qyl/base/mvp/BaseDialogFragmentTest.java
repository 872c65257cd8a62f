/*
 * Checks BaseDialogFragment's one-dialog-per-class rule and its progress dialog on the real home
 * screen, which shows LoginTipDialog at launch through showDialog under a tag equal to the class
 * name. A second showDialog for the same class removes the first fragment and shows the new one.
 * showMProgress and closeProgress toggle a ProgressDialog. Calling dismissDialog on any instance
 * removes whichever fragment is tracked for that class name.
 */
package com.jalnoren.qyl.base.mvp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.jalnoren.qyl.AppHost;
import com.jalnoren.qyl.mvp.ui.dialog.base.BaseDialogFragment;
import com.jalnoren.qyl.mvp.ui.dialog.prompt.LoginTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogFragmentTest {

    @Test
    public void oneDialogPerClassAndTheProgressDialog() throws Exception {
        // The home screen shows the consent dialog through showDialog.
        FragmentActivity home = (FragmentActivity) AppHost.launch().get();
        String name = LoginTipDialog.class.getName();
        BaseDialogFragment first = (BaseDialogFragment) home.getSupportFragmentManager().findFragmentByTag(name);
        assertTrue(first.getDialog().isShowing());

        // Showing the same class again replaces the earlier fragment; idling lets the fragment
        // transaction commit before isAdded is checked.
        BaseDialogFragment second = BaseDialogFragment.showDialog(home, LoginTipDialog.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isAdded());
        assertTrue(second.getDialog().isShowing());

        second.showMProgress();
        // ShadowDialog records each dialog shown, so the latest one is the progress dialog opened
        // just before.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        second.closeProgress();
        assertFalse(progress.isShowing());

        // The dialog is kept in a local so that its showing state can still be checked after its
        // fragment has been removed.
        Dialog shown = second.getDialog();
        // Any instance dismisses the one tracked for the class, which is the second.
        first.dismissDialog(name);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.isShowing());
        assertFalse(second.isAdded());
    }
}

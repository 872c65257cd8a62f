package com.jalnoren.qyl.mvp.ui.dialog.base;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A BaseDialogFragment shown in the middle of the screen, 80% of the screen wide.
 */
public abstract class BaseCenterDialogFragment extends BaseDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        // The window exists once the dialog is shown, which happens in super.onStart().
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

/*
 * Shows a short toast using the application context, so no activity is needed.
 */
package com.jalnoren.qyl.utils.tools;

import android.widget.Toast;

import com.jalnoren.qyl.app.App;

public class ToastUtil {
    public static void showMessage(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Colors the status bar and switches its icons between light and dark. Both public methods end in
 * setStatusBarColor, which clears the translucent-status flag and turns on drawing of system bar
 * backgrounds, since Window.setStatusBarColor takes effect only with that flag set and translucent
 * status off.
 */
package com.jalnoren.qyl.widget.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色与图标深浅。
 */
public class StatusBarUtil {

    /**
     * 设置状态栏颜色
     *
     * @param statusBarAlpha 0 为原色；大于 0 时按该透明度叠一层黑色
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        setStatusBarColor(activity, calculateStatusColor(color, statusBarAlpha));
    }

    /**
     * 设置状态栏图标深浅和颜色
     *
     * @param dark true 为浅色状态栏、深色图标（API 23+）
     */
    public static void setActionBarIcon(Activity activity, boolean dark, int color) {
        // Below API 23 only the color changes, because the light-status-bar flag does not exist
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Clearing with a mask leaves every other system UI flag on the decor view as it
                // was.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
        setStatusBarColor(activity, color);
    }

    private static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** 颜色按 alpha 向黑色混合 */
    private static int calculateStatusColor(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        // Scales each channel by 1 - alpha/255 and rounds; for example alpha 51 gives a = 0.8, so
        // red 200 becomes (int)(160 + 0.5) = 160. The result is always fully opaque.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.argb(255, red, green, blue);
    }
}

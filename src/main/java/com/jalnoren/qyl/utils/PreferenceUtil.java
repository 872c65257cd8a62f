package com.jalnoren.qyl.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.qyl.app.App;

/**
 * The app's SharedPreferences, so choices such as APP_AgreeDeal survive a restart.
 */
public class PreferenceUtil {
    private static final String NAME = "qyl_preference";

    private static SharedPreferences preferences() {
        return App.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * false when the key was never saved.
     */
    public static boolean getBool(String key) {
        return preferences().getBoolean(key, false);
    }

    public static void saveData(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}

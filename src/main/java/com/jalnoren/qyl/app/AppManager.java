package com.jalnoren.qyl.app;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity stack of the app: BaseActivity adds each screen on create and hands it back on destroy.
 */
public class AppManager {
    /**
     * Log tag of HttpClient and the interceptors.
     */
    public final String TAG = "qyl";
    private final Stack<Activity> activityStack = new Stack<>();

    public AppManager(App app) {
    }

    public static AppManager getAppManager() {
        return App.getAppManager();
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Takes the activity off the stack. BaseActivity calls this from onDestroy, where the activity
     * is either finishing already or being recreated by Android, so it is not finished here.
     */
    public void finishActivity(Activity activity) {
        activityStack.remove(activity);
    }
}

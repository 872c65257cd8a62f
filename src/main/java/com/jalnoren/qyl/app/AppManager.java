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
     * Removes the activity from the stack and finishes it if it is still running.
     */
    public void finishActivity(Activity activity) {
        if (activity != null && activityStack.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }
}

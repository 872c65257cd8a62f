/*
 * Keeps the process-wide Application instance and its AppManager in static fields, set in
 * onCreate. Either getter creates its object on demand if it is read before onCreate has run.
 */
package com.jalnoren.qyl.app;

import android.app.Application;

public class App extends Application {
    public static App app;
    public static AppManager appManager;
    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        appManager = new AppManager(this);
    }
    public static App getInstance() {
        if (app == null)
            app = new App();
        return app;
    }
    public static AppManager getAppManager() {
        if (appManager == null)
            appManager = new AppManager(getInstance());
        return appManager;
    }
}

package com.ap.astronomy;

import android.app.Application;

/**
 * The application: keeps itself where FileUtils and the update code reach it.
 */
public class App extends Application {
    public static App sApplication;

    public static App getInstance() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
    }

    public String getPackage() {
        return getPackageName();
    }
}

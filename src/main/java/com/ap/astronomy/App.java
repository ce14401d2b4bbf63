package com.ap.astronomy;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: keeps itself where FileUtils and the update code reach it, and starts the push
 * SDK.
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
        JPushInterface.init(this);
    }

    public String getPackage() {
        return getPackageName();
    }
}

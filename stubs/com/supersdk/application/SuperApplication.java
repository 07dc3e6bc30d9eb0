// Stand-in for the game SDK's Application (a sign-in and billing service, not rebuilt): it starts the SDK
// anew with each process.
package com.supersdk.application;

import android.app.Application;

import com.supersdk.presenter.SuperHelper;

public class SuperApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SuperHelper.init();
    }
}

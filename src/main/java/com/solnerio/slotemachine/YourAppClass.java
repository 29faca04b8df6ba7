package com.solnerio.slotemachine;

import android.app.Application;

import com.onesignal.e1;

/**
 * Application subclass, so this setup runs once per process before any activity.
 */
public class YourAppClass extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // OneSignal Initialization
        e1.n builder=   e1.o(this);
        builder.a(e1.z.Notification);
        builder.a(true);
        builder.a();
    }
}

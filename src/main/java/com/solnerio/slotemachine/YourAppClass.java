/*
 * Configures OneSignal when the application starts, before any activity runs. Notifications that
 * arrive in the foreground show as system notifications, and turning notifications off
 * unsubscribes the device. These settings take effect at init().
 */
package com.solnerio.slotemachine;

import android.app.Application;

import com.onesignal.OneSignal;

public class YourAppClass extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // OneSignal Initialization
        OneSignal.Builder builder=   OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();
    }
}

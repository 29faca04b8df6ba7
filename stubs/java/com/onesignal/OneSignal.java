// Stand-in for the OneSignal SDK: not served here, and its push service can't be reached.
package com.onesignal;

import android.content.Context;

public final class OneSignal {

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    private static int initCount;
    private static OSInFocusDisplayOption displayOption;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** How many times Builder.init() has run in this process. */
    public static synchronized int initCount() {
        return initCount;
    }

    /** The display option recorded by the last Builder.init(), or null before any. */
    public static synchronized OSInFocusDisplayOption inFocusDisplayOption() {
        return displayOption;
    }

    public static final class Builder {

        // the library's default
        private OSInFocusDisplayOption option = OSInFocusDisplayOption.InAppAlert;

        private Builder() {
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            this.option = option;
            return this;
        }

        /**
         * The flag is ignored here, unlike the real SDK.
         */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        /**
         * Only counts calls and records the option; the real SDK registers the device for push.
         */
        public void init() {
            synchronized (OneSignal.class) {
                initCount++;
                displayOption = option;
            }
        }
    }
}

// Stand-in for the StartApp SDK: not served here, and its ad service can't be reached.
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppSDK {

    private StartAppSDK() {
    }

    /**
     * Arguments ignored, unlike the real SDK.
     */
    public static void init(Context context, String appId, boolean returnAds) {
        // nothing to set up
    }
}

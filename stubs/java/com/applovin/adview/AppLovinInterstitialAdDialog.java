// Stand-in for the AppLovin SDK: not served here, and its ad service can't be reached.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinInterstitialAdDialog {

    // error code reported when there is no ad to show
    private static final int NO_FILL = 204;

    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdLoadListener loadListener;

    AppLovinInterstitialAdDialog() {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    public void showAndRender(final AppLovinAd ad) {
        // listeners are read when the runnable runs: the app sets them after this call
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad == null) {
                    if (loadListener != null) {
                        loadListener.failedToReceiveAd(NO_FILL);
                    }
                } else if (displayListener != null) {
                    // Shows nothing: adHidden follows adDisplayed at once, where AppLovin calls
                    // adHidden only after the shown ad is closed.
                    displayListener.adDisplayed(ad);
                    displayListener.adHidden(ad);
                }
            }
        });
    }
}

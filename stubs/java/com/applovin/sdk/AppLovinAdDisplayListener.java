// Stand-in for the AppLovin SDK: not served here, and its ad service can't be reached.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {

    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}

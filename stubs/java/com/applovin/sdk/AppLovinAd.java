// Stand-in for the AppLovin SDK: not served here, and its ad service can't be reached.
package com.applovin.sdk;

public interface AppLovinAd {
}

// Stand-in for the StartApp SDK: not served here, and its ad service can't be reached.
package com.startapp.sdk.adsbase;

public class Ad {
}

// Stand-in for Facebook Audience Network: not served here, and its ad service can't be reached.
package com.facebook.ads;

public class AdError {
}

// Stand-in for AdColony: not served here, and its ad service can't be reached.
package com.adcolony.sdk;

public class AdColonyAdOptions {
}

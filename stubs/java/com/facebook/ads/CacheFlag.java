// Stand-in for Facebook Audience Network: not served here, and its ad service can't be reached.
package com.facebook.ads;

import java.util.EnumSet;

public enum CacheFlag {
    ;

    public static final EnumSet<CacheFlag> ALL = EnumSet.allOf(CacheFlag.class);
}

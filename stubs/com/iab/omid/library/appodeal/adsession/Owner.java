// Stand-in for the IAB Open Measurement SDK: who reports a kind of event.
package com.iab.omid.library.appodeal.adsession;

public enum Owner {
    NATIVE, JAVASCRIPT, NONE
}

// Stand-in for the IAB Open Measurement SDK: the kinds of error a session reports.
package com.iab.omid.library.appodeal.adsession;

public enum ErrorType {
    /**
     * toString gives GENERIC or VIDEO here, not the SDK's lowercase names.
     */
    GENERIC, VIDEO
}

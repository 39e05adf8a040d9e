// Stand-in for the IAB Open Measurement SDK: when an impression counts.
package com.iab.omid.library.appodeal.adsession;

public enum ImpressionType {
    BEGIN_TO_RENDER, ONE_PIXEL, VIEWABLE, AUDIBLE, DEFINED_BY_JAVASCRIPT, UNSPECIFIED, OTHER
}

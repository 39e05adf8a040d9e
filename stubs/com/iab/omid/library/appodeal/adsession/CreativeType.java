// Stand-in for the IAB Open Measurement SDK: the kinds of creative a session measures.
package com.iab.omid.library.appodeal.adsession;

public enum CreativeType {
    HTML_DISPLAY, NATIVE_DISPLAY, VIDEO, AUDIO, DEFINED_BY_JAVASCRIPT
}

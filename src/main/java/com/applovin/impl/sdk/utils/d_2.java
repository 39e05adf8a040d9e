// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk.utils;

import app.pridaria.WebMediaDetector;

/**
 * Runnable with three slots and a kind. Kind 1 queues a url with its headers on a media bridge's
 * background loader.
 */
public class d_2 implements Runnable {
    public Object first;
    public Object second;
    public Object third;
    public int kind;

    public d_2(Object p0, Object p1, Object p2, int p3) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
        this.kind = p3;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // The page script asked for a url to be loaded in the background view with these headers.
                ((WebMediaDetector.MediaJsBridge) first).detector.bgLoader.enqueue((String) second, (String) third);
                break;
            default:
                break;
        }
    }
}

// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource.sdk.controller;

import analytics.AnalyticsTracker;
import app.pridaria.WebMediaDetector;

/**
 * Runnable holding a kind code and two objects. It acts only for kind 2, sending the String in
 * second as an event with no parameters.
 */
public class h0_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    /**
     * The bridge goes into first and the event name into second; run reads only second.
     */
    public h0_2(int p0, WebMediaDetector.MediaJsBridge p1, String p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                // The page script reported an analytics event by name.
                AnalyticsTracker.getInstance().trackEvent((String) second, null);
                break;
            default:
                break;
        }
    }
}

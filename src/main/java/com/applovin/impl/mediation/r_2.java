// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.mediation;

import app.pridaria.JsInjectionListener;
import app.pridaria.WebMediaDetector;

/**
 * Runnable whose kind 3 case forwards a message string from the page bridge to the detector's
 * listener; every other kind does nothing.
 */
public class r_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public r_2(int p0, Object p1, Object p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                // The page script reported the media it found, as JSON.
                JsInjectionListener listener = ((WebMediaDetector.MediaJsBridge) first).detector.listener;
                if (listener != null) {
                    listener.onMessage((String) second);
                }
                break;
            }
            default:
                break;
        }
    }
}

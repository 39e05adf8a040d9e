// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import android.os.SystemClock;

import app.videoplayer.RemoteLocalVideoCallback;
import cast2.ThinkCastController;

/**
 * Consumer2 with two untyped slots; accept acts only when first is a ThinkCastController, and then
 * second is cast to RemoteLocalVideoCallback.
 */
public class ec_2 implements videoplayer.api.Consumer2 {
    public Object first;
    public Object second;

    /**
     * With a String first, accept does nothing for any value, because the instanceof check fails.
     */
    public ec_2(String p0, Object p1) {
        this.first = p0;
        this.second = p1;
    }

    public ec_2(ThinkCastController p0, RemoteLocalVideoCallback p1) {
        this.first = p0;
        this.second = p1;
    }

    /** The TV's answer to loading a network video: once loaded, the controller waits for the media, then plays. */
    @Override
    public void accept(Object value) {
        if (first instanceof ThinkCastController) {
            // Boolean.TRUE.equals treats both null and FALSE as a failed load, which is reported
            // with success false and the tag "playNetworkVideo".
            if (Boolean.TRUE.equals(value)) {
                ((ThinkCastController) first).waitForMedia((RemoteLocalVideoCallback) second, SystemClock.elapsedRealtime());
            } else {
                ((ThinkCastController) first).onLoadUrlResult((RemoteLocalVideoCallback) second, false, "playNetworkVideo");
            }
        }
    }
}

// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource.sdk.controller;

import app.pridaria.WebMediaDetector;

public class h0_2 implements Runnable {
    public h0_2(int p0, WebMediaDetector.MediaJsBridge p1, String p2) {
    }

    @Override
    public void run() {
    }
}

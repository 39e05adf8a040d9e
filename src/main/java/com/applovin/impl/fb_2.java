// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import app.videoplayer.FullScreenVideoController;

public class fb_2 implements Runnable {
    public Object first;
    public int kind;

    public fb_2(FullScreenVideoController p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
    }
}

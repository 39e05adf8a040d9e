// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import videoplayer.api.Consumer2;
import app.videoplayer.RemoteLocalVideoCallback;
import cast2.ThinkCastController;
import java.util.concurrent.CountDownLatch;

public class gc_2 implements Consumer2 {
    public Object first;
    public Object second;
    public Object third;

    public gc_2(ThinkCastController p0, CountDownLatch p1, RemoteLocalVideoCallback p2) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
    }

    @Override
    public void accept(Object value) {
    }
}

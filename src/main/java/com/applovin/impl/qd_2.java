// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import app.cloud.transfer.CloudApiController;
import cloud.alvania.ResultCallback2;

public class qd_2 implements Runnable {
    public Object first;
    public Object second;
    public Object third;
    public int kind;

    public qd_2(CloudApiController p0, String p1, ResultCallback2 p2, int p3) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
        this.kind = p3;
    }

    @Override
    public void run() {
    }
}

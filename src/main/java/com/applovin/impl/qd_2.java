// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import app.cloud.transfer.CloudApiController;
import cloud.alvania.ResultCallback2;

public class qd_2 implements Runnable {
    public qd_2(CloudApiController p0, String p1, ResultCallback2 p2, int p3) {
    }

    @Override
    public void run() {
    }
}

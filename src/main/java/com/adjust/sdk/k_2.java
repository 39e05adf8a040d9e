// The app's own merged class under the Adjust SDK package: only the cases its callers use.
package com.adjust.sdk;

import cloud.alvania.ResultCallback2;
import errors.ClientException2;

public class k_2 implements Runnable {
    public k_2(int p0, ResultCallback2 p1, ClientException2 p2) {
    }

    @Override
    public void run() {
    }
}

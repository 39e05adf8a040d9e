// The app's own merged class under the Adjust SDK package: only the cases its callers use.
package com.adjust.sdk;

import cloud.alvania.ResultCallback2;
import errors.ClientException2;

public class k_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public k_2(int p0, ResultCallback2 p1, ClientException2 p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
    }
}

// The app's own merged class under the Adjust SDK package: only the cases its callers use.
package com.adjust.sdk;

import errors.ClientException2;

public class p0_2 implements Runnable {
    public Object first;
    public Object second;

    public p0_2(Object p0, ClientException2 p1) {
        this.first = p0;
        this.second = p1;
    }

    @Override
    public void run() {
    }
}

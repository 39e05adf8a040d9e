// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import app.ui.callback2.LoadView;

public class da_2 implements Runnable {
    public Object first;
    public int kind;

    public da_2(LoadView p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
    }
}

// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import evtanex.EvtaNexWidgetController;

public class a9_2 implements Runnable {
    public Object first;
    public int kind;

    public a9_2(EvtaNexWidgetController p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
    }
}

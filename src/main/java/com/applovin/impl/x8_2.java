// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import app.subtitle2.SubtitleRenderer;

public class x8_2 implements Runnable {
    public Object first;
    public int kind;

    public x8_2(SubtitleRenderer p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
    }
}

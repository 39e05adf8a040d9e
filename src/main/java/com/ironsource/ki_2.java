// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import app.subtitle2.SubtitleManager;
import app.subtitle2.SubtitleSettingsListener;

public class ki_2 implements Runnable {
    public Object first;
    public Object second;
    public Object third;
    public int kind;

    public ki_2(SubtitleManager p0, String p1, SubtitleSettingsListener p2, int p3) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
        this.kind = p3;
    }

    @Override
    public void run() {
    }
}

// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk;

import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

public class p0_2 implements Runnable {
    public Object first;
    public int kind;

    public p0_2(SubtitleTextView p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
    }
}

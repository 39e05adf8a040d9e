// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;
import com.welvelix.thvideoplayer.ui.view.SubtitleStyleSheetView;

public class l0_2 implements Runnable {
    public Object first;
    public int kind;

    public l0_2(CastWebVideoActivity p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public l0_2(SubtitleStyleSheetView p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
    }
}

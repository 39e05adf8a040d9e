// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk;

import app.ui.callback2.LoadView;
import app.ui.listeners2.ClearCacheOption;
import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

public class j0_2 implements Runnable {
    public Object first;
    public int kind;

    public j0_2(LoadView p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public j0_2(ClearCacheOption p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public j0_2(CastWebVideoActivity p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
    }
}

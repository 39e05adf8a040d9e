// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import app.ui.listeners2.VerifyEmailTimerTask;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

public class ia_2 implements Runnable {
    public Object first;
    public int kind;

    public ia_2(VerifyEmailTimerTask p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public ia_2(SubtitleTextView p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
    }
}

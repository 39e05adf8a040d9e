// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import com.welvelix.thvideoplayer.ui.activity.CastGuideActivity;
import com.welvelix.thvideoplayer.ui.presenter.ImageStateNotifier;
import com.welvelix.thvideoplayer.ui.view.SubtitleLanguageSelectSheetView;

public class c9_2 implements Runnable {
    public Object first;
    public int kind;

    public c9_2(CastGuideActivity p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public c9_2(ImageStateNotifier p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public c9_2(SubtitleLanguageSelectSheetView p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
    }
}

// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import app.pridaria.WebMediaDetector;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

public class na_2 implements Runnable {
    public na_2(WebMediaDetector p0, int p1) {
    }

    public na_2(ImageAndVideoDownloadSelectPresenter p0, int p1) {
    }

    public na_2(SubtitleTextView p0, int p1) {
    }

    @Override
    public void run() {
    }
}

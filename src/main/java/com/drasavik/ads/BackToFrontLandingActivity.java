/*
 * App-open landing screen that allows the app-open ad only when the stored launch count is above
 * zero, reports the fixed placement "O_AppBackToFront", and inflates the landing layout after the
 * base class's onCreate.
 */
package com.drasavik.ads;

import android.os.Bundle;

import com.velvotra.director.BaseAppOpenLandingActivity;
import app.support.ConfigPrefs;

import app.mvp.Presenter;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class BackToFrontLandingActivity extends BaseAppOpenLandingActivity<Presenter> {
    @Override
    public final boolean shouldShowAppOpenByChild() {
        // A stored count of 0 returns false, so no app-open ad is requested.
        return ConfigPrefs.getLaunchTimes(this) > 0;
    }

    @Override
    public final String getAdPlacement() {
        return "O_AppBackToFront";
    }

    @Override
    public final int W3() {
        return 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_landing);
    }
}

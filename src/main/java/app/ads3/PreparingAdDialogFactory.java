/*
 * Gives the interstitial controller a loading dialog labelled with the preparing-ads string.
 * onAppStart installs it as InterstitialAdController.progressDialogFactory.
 */
package app.ads3;

import ads.interstitial.InterstitialAdController;
import app.ui.dialog.LoadingProgressDialog;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.drasavik.application.MainApplication;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class PreparingAdDialogFactory extends InterstitialAdController.ProgressDialogFactory {
    public final MainApplication application;

    public PreparingAdDialogFactory(MainApplication application) {
        this.application = application;
    }

    @Override
    public final ThinkDialogFragment createProgressDialog() {
        // Builds a new dialog on each call, with the text resolved from the application's
        // resources at that moment.
        return LoadingProgressDialog.newInstance(application.getString(R.string.preparing_ads));
    }
}

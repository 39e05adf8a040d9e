/*
 * Waits for an interstitial ad to finish, then opens the download-from-app tips screen for the app
 * type chosen when the callback was built.
 */
package app.download.ui;

import android.content.Intent;

import com.drasavik.main.ui.activity.DownloadFromAppTipsActivity;

import links.AppTypeMapper;

public final class AppTypeTipsCallback implements ads.interstitial.InterstitialAdController.AdShowCallback {
    public final DownloadFromAppFragment fragment;
    public final int appType;

    public AppTypeTipsCallback(DownloadFromAppFragment frag, int type) {
        this.fragment = frag;
        this.appType = type;
    }

    @Override
    public final void onAdDone() {
        final DownloadFromAppFragment frag = this.fragment;
        final int auxType = this.appType;
        final Intent intent = new Intent(frag.getContext(), DownloadFromAppTipsActivity.class);
        // The tips screen receives the app type, or 0 for an unknown one.
        intent.putExtra("app_type", AppTypeMapper.normalize(auxType));
        // Started from the fragment, so the fragment must still be attached to a context at this
        // point.
        frag.startActivity(intent);
    }
}

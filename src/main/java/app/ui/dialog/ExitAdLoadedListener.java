package app.ui.dialog;

import ads5.AdManager.NativeAdCallback;
import ads5.NativeAdLayout;
import adlayout.NativeAdFactory;

/**
 * Shows the exit dialog's native ad once it loads. The width flag is fixed when reloadNativeAd
 * starts the load, so the ad layout matches the placeholder shown then.
 */
public final class ExitAdLoadedListener implements NativeAdCallback {
    public final ExitAppDialogBase dialog;
    public final boolean isWideScreen;

    public ExitAdLoadedListener(ExitAppDialogBase dialog, boolean isWideScreen) {
        this.dialog = dialog;
        this.isWideScreen = isWideScreen;
    }

    @Override
    public final void onNativeAdLoaded() {
        ExitAppDialogBase dialog = this.dialog;
        // The load can finish after the fragment has been detached, and then there is no live
        // screen to fill.
        if(dialog.isDetached()) {
            return;
        }
        NativeAdLayout ad =
                this.isWideScreen ?
                        NativeAdFactory.largeLayout().build() :
                        NativeAdFactory.smallLayout().build();
        // Removes the placeholder that reloadNativeAd added, so the ad replaces it rather than
        // stacking below it.
        dialog.adContainer.removeAllViews();
        dialog.adLoader.show(dialog.adContainer, ad, "N_AppExitConfirm", new ExitAppDialogPlaceholderListener(dialog));
    }
}

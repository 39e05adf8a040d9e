/*
 * Callback for the native ad requested by ExitAppDialogBase.reloadNativeAd. When the ad loads, it
 * clears the dialog's ad container and shows the ad. The ad's size class matches the screen-width
 * flag captured when the request started.
 */
package app.ui.dialog;

import ads5.AdManager.NativeAdListener;
import ads5.NativeTemplate;
import nativeads.NativeAdFactory;

public final class ExitAdLoadedListener implements NativeAdListener {
    public final ExitAppDialogBase dialog;
    public final boolean isWideScreen;

    public ExitAdLoadedListener(ExitAppDialogBase dialog, boolean isWideScreen) {
        this.dialog = dialog;
        this.isWideScreen = isWideScreen;
    }

    @Override
    public final void onNativeAdLoaded() {
        ExitAppDialogBase dialog = this.dialog;
        // An ad that arrives after the fragment was detached is ignored.
        if(dialog.isDetached()) {
            return;
        }
        NativeTemplate ad =
                this.isWideScreen ?
                        NativeAdFactory.largeLayout().createViewModel() :
                        NativeAdFactory.smallLayout().createViewModel();
        dialog.adContainer.removeAllViews();
        dialog.adLoader.show(dialog.adContainer, ad, "N_AppExitConfirm", new ExitAppDialogPlaceholderListener(dialog));
    }
}

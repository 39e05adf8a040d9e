/*
 * Once the ad has loaded, shows a native ad in the exit dialog, using a large template when
 * useFirstConfig is true and a small one otherwise.
 */
package app.ui.dialog;

import ads5.AdManager;
import ads5.NativeTemplate;
import nativeads.NativeAdFactory;

public final class AppExitAdLoadedListener implements AdManager.NativeAdLoadListener {
    public final ExitAppFragment fragment;
    public final boolean useFirstConfig;

    public AppExitAdLoadedListener(ExitAppFragment fragment, boolean z) {
        this.fragment = fragment;
        this.useFirstConfig = z;
    }

    @Override
    public final void onNativeAdLoaded() {
        ExitAppFragment fragment = this.fragment;
        // The load may finish after the fragment is detached; then nothing is drawn.
        if (fragment.isDetached()) {
            return;
        }

        NativeTemplate primary;
        if (useFirstConfig) {
            primary = NativeAdFactory.largeLayout().createViewModel();
        } else {
            primary = NativeAdFactory.smallLayout().createViewModel();
        }

        // Old views are cleared first, so the new ad is not added next to an earlier one.
        fragment.adContainer.removeAllViews();
        fragment.adLoader.show(fragment.adContainer, primary, "N_AppExitConfirmWithSuggestion", new ExitAppFragmentPlaceholderListener(fragment));
    }
}

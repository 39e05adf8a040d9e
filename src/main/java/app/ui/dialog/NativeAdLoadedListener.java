/*
 * Shows a loaded native ad in the progress dialog's ad container at the given placement, and hides
 * the container when the ad is later hidden.
 */
package app.ui.dialog;

import android.view.ViewGroup;

import ads5.AdManager;
import ads5.NativeTemplate;
import nativeads.NativeAdFactory;
import com.drasavik.main.ui.fragment.dialogfragment.VDProgressDialogFragment;

public final class NativeAdLoadedListener implements AdManager.NativeAdLoadListener {
    public final VDProgressDialogFragment fragment;
    /**
     * When true, the large template is used.
     */
    public final boolean useSecondaryConfig;
    public final String adPlacement;

    public NativeAdLoadedListener(VDProgressDialogFragment fragment, boolean isSecondaryConfig, String adPlacement) {
        this.fragment = fragment;
        this.useSecondaryConfig = isSecondaryConfig;
        this.adPlacement = adPlacement;
    }

    @Override
    public final void onNativeAdLoaded() {
        VDProgressDialogFragment fragment = this.fragment;
        // A load that finishes after the fragment is detached is dropped.
        if (fragment.isDetached()) {
            return;
        }
        AdManager.AdLoadHandle adLoadHandle = fragment.adLoadSubscription;
        ViewGroup adContainer = fragment.adContainer;
        // true takes the large layout and false the small one.
        NativeTemplate nativeAdConfig = useSecondaryConfig ? NativeAdFactory.largeLayout().createViewModel() : NativeAdFactory.smallLayout().createViewModel();
        // Hides the container once the ad is hidden, so the dialog keeps no empty slot.
        AdVisibilityListener listener = new AdVisibilityListener(fragment);
        adLoadHandle.show(adContainer, nativeAdConfig, adPlacement, listener);
    }
}

/*
 * When a native ad finishes loading, renders it into the stored container through the delegate
 * listener's callback. It uses the small native layout and the "N_VideoPausedDialog" placement
 * name.
 */
package app.startup;

import android.view.ViewGroup;

import ads5.AdManager;
import nativeads.NativeAdFactory;

public final class NativeAdLoadedListener implements AdManager.NativeAdListener {
    public final CommonAppDelegate.DelegateListener presenter;
    public final ViewGroup container;

    public NativeAdLoadedListener(CommonAppDelegate.DelegateListener delegateListener, ViewGroup viewGroup) {
        this.presenter = delegateListener;
        this.container = viewGroup;
    }

    @Override
    public final void onNativeAdLoaded() {
        CommonAppDelegate.DelegateListener delegateListener = this.presenter;
        ViewGroup viewGroup = this.container;
        // Only show the ad while the container is still visible
        if (viewGroup.isShown()) {
            // isShown also checks every ancestor's visibility, so if the dialog is hidden or gone
            // this listener drops the loaded ad.
            delegateListener.callback.show(viewGroup, NativeAdFactory.smallLayout().createViewModel(), "N_VideoPausedDialog", null);
        }
    }
}

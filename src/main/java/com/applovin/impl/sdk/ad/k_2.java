// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk.ad;

import android.view.View;

import ads5.AdManager;

import com.drasavik.main.ui.activity.SetSecurityActivity;

import nativeads.NativeAdFactory;

/**
 * The constructor used fixes what first holds. Only the matching callback may be invoked, since
 * each one casts first to its own type.
 */
public class k_2 implements AdManager.NativeAdListener, com.welvelix.thvideoplayer.ui.view.BottomSheetTitleBar.OnBackClickListener {
    public Object first;

    public k_2(SetSecurityActivity p0) {
        this.first = p0;
    }

    public k_2(com.welvelix.thvideoplayer.ui.view.OnlineSearchSheetView p0) {
        this.first = p0;
    }

    /** The online subtitle search sheet's back button closes the sheet. */
    @Override
    public void onBackClick() {
        ((com.welvelix.thvideoplayer.ui.view.OnlineSearchSheetView) this.first).dismiss();
    }

    /** SetSecurityActivity: a native ad is ready; it is shown in the screen's ad area, which goes when the ad does. */
    @Override
    public void onNativeAdLoaded() {
        SetSecurityActivity activity = (SetSecurityActivity) this.first;
        AdManager.AdLoadHandle handle = activity.adBannerRequest;
        // The ad can arrive after the screen is destroyed or before a request handle exists, so if
        // the handle, the activity state or the container is missing, the loaded ad is not shown.
        if (handle == null || activity.isDestroyed() || activity.adsLayout == null) {
            return;
        }
        // The container becomes visible before show is called, and the lambda given to show sets
        // it back to GONE.
        activity.adsLayout.setVisibility(View.VISIBLE);
        handle.show(activity.adsLayout, NativeAdFactory.smallLayout().createViewModel(), "N_SetSecurity",
                () -> activity.adsLayout.setVisibility(View.GONE));
    }
}

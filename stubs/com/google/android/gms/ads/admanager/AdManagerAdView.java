// Stand-in for Google Mobile Ads: an Ad Manager banner view.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.BaseAdView;

public final class AdManagerAdView extends BaseAdView {
    /** Read by the app only to learn that this class is on the class path. */
    public static int a;

    public AdManagerAdView(@NonNull Context context) {
        super(context);
    }
}

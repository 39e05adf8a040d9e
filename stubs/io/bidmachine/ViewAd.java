// Stand-in for the BidMachine SDK: ViewAd, an ad shown in a view; it holds the ad object once loaded.
package io.bidmachine;

import android.content.Context;

public class ViewAd {
    private final Context context;
    private final AdsType adsType;
    private ViewAdObject loadedAdObject;

    public ViewAd(Context context, AdsType adsType) {
        this.context = context;
        this.adsType = adsType;
    }

    /** The loaded ad object, or null while nothing is loaded. */
    public ViewAdObject getLoadedAdObject() {
        return loadedAdObject;
    }
}

// Stand-in for the BidMachine SDK: AdView, a layout that shows the ad its subclass creates.
package io.bidmachine;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class AdView extends FrameLayout {
    private ViewAd ad;

    public AdView(Context context) {
        super(context);
    }

    public abstract ViewAd createAd(Context context);

    /** The ad of this view, created on first use. */
    public ViewAd getAd() {
        if (ad == null) {
            ad = createAd(getContext());
        }
        return ad;
    }
}

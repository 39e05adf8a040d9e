// Stand-in for the BidMachine SDK: AdView, only the members the app calls.
package io.bidmachine;

import android.content.Context;

public class AdView {
    public AdView(Context p0) {
    }

    public ViewAd createAd(Context p0) {
        return null;
    }
}

// Stand-in for the BidMachine SDK: ViewAd, only the members the app calls.
package io.bidmachine;

import qz.a_2;
import qz.b_2;
import android.content.Context;

public class ViewAd {
    public ViewAd(Context p0, AdsType p1) {
    }

    public a_2 createAdObject(ContextProvider p0, AdRequest p1, NetworkAdapter p2, b_2 p3, AdProcessCallback p4) {
        return null;
    }
    public static class a_2 {
    }

    public static class b_2 {
    }
}

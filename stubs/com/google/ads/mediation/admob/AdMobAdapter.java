// Stand-in for the Google Mobile Ads AdMob adapter: the class requests name for their extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}

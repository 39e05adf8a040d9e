/*
 * Gives banner ad views a listener type bound to BannerAdView.
 */
package app.ads.banner;

import io.bidmachine.AdListener;

public interface BannerAdListener extends AdListener<BannerAdView> {}

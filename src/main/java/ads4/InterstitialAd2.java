/*
 * Abstract interstitial ad that only forwards its constructor arguments to FullScreenAd.
 */
package ads4;

import io.bidmachine.AdsFormat;

public abstract class InterstitialAd2 extends FullScreenAd {


    public InterstitialAd2(
            GamAdLoader loader,
            AdsFormat format,
            AdCandidate candidate) {
        super(loader, format, candidate);
    }
}

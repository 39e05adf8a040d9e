/*
 * Abstract banner ad that passes loader, format and candidate to BaseAd; subclasses supply the ad
 * view, which may be null.
 */
package ads4;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.bidmachine.AdsFormat;

/**
 * Баннерная реклама, отдающая {@link AdManagerAdView}.
 */
public abstract class BannerAd extends BaseAd {

    public BannerAd(
            GamAdLoader loader,
            AdsFormat format,
            AdCandidate candidate) {
        super(loader, format, candidate);
    }

    @Nullable
    public abstract AdManagerAdView getAdView();
}

package app.ads3;

import com.drasavik.application.MainApplication;

import ads.interstitial.MediationInfo;

/**
 * Supplies the default ad unit setup, with AdMob as mediation.
 */
public final class AdConfigProvider {
    public final MainApplication application;

    public AdConfigProvider(MainApplication application) {
        this.application = application;
    }

    public final MediationInfo buildAdConfig() {
        MediationInfo info = new MediationInfo();
        info.mediation = "admob";
        info.interstitialAdUnitId = "ADMOB_INTERSTITIAL_AD_UNIT_ID";
        info.backupInterstitialAdUnitId = "ADMOB_BACKUP_INTERSTITIAL_AD_UNIT_ID";
        info.nativeAdUnitId = "ADMOB_NATIVE_AD_UNIT_ID";
        // Banner ids are a JSON array string, not a single id.
        info.bannerAdUnitIds = "[\"ADMOB_BANNER_AD_UNIT_ID\"]";
        info.appOpenAdUnitId = "ADMOB_APP_OPEN_AD_UNIT_ID";
        return info;
    }
}

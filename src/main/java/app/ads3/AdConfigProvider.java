/*
 * Builds the fixed mediation settings for the ads layer, meaning a mediation name plus unit IDs
 * for each ad format. AdsSetupDelegate.onAppStart stores an instance as AdDirector.adHelper.
 */
package app.ads3;

import com.drasavik.application.MainApplication;

import ads.interstitial.MediationInfo;

public final class AdConfigProvider {
    public final MainApplication application;

    public AdConfigProvider(MainApplication application) {
        this.application = application;
    }

    public final MediationInfo buildAdConfig() {
        MediationInfo info = new MediationInfo();
        info.mediation = "admob";
        info.interstitialUnitId = "ADMOB_INTERSTITIAL_AD_UNIT_ID";
        info.backupUnitIds = new String[]{"ADMOB_BACKUP_INTERSTITIAL_AD_UNIT_ID"};
        info.nativeUnitId = "ADMOB_NATIVE_AD_UNIT_ID";
        info.bannerUnitId = "ADMOB_BANNER_AD_UNIT_ID";
        // Unlike backupUnitIds, the app-open IDs are passed as one JSON array string rather than a
        // String array.
        info.appOpenUnitIds = "[\"ADMOB_APP_OPEN_AD_UNIT_ID\"]";
        return info;
    }
}

/*
 * Declares what a mediation adapter must supply: initialize takes a token and reports through
 * InitListener when setup ends, then each getter hands out the provider for one ad format, and the
 * setters pass switches for sound, consent, logging, test devices and backup ads. The only
 * behaviour given here is the default medium-rectangle loader, so an adapter that changes
 * getBannerProvider changes its medium rectangles too.
 */
package ads5;

import android.app.Activity;

/**
 * A mediation adapter: initialises its SDK and hands AdManager the loader of each ad format.
 */
public interface AdPresenter {

    void initialize(String apiToken, InitListener listener);

    void showMediationDebugger(Activity activity);

    AdManager.GenericProvider<?, ?, ?> createGenericProvider();

    AdManager.InterstitialAd2 getInterstitialAdProvider();

    AdManager.RewardedAdProvider getRewardedAdProvider();

    AdManager.RewardedInterstitialAdProvider getRewardedInterstitialAdProvider();

    AdManager.NativeAdProvider getNativeAdProvider();

    AdManager.NativeAdProvider getBackupNativeAdProvider();

    AdManager.BannerProvider getBannerProvider();

    AdManager.AppOpenAdProvider getAppOpenAdProvider();

    /** Medium rectangles are banners of another size, so the banner provider serves them. */
    default AdManager.BannerProvider createMrecLoader() {
        return getBannerProvider();
    }

    void setMute(boolean mute);

    void grantUserConsent();

    void setVerboseLogging(boolean enable);

    void setTestDeviceEnabled(boolean enable);

    void setDisableBackupAds(boolean disable);

    String getName();

    void clearReportedPlacements();
}

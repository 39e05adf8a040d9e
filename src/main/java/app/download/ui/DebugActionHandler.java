/*
 * Maps each debug list item id to one ad or consent action on the ads debug screen. Shown ads are
 * held in three activity fields, bannerAd, pausableAd and nativeAd, which clearAds destroys and
 * nulls before a new banner or native ad is placed, so the screen shows one at a time. Consent
 * actions end by rebuilding the activity's diagnostic items.
 */
package app.download.ui;

import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.ump.UserMessagingPlatform;
import com.velvotra.director.activity.AdsDebugActivity;
import com.velvotra.director.activity.InterstitialAdListener;
import com.velvotra.director.activity.NativeAppOpenListener;
import com.velvotra.director.activity.NativeInterstitialListener;
import com.velvotra.director.activity.PangleAppOpenFallbackListener;
import com.velvotra.director.activity.PangleAppOpenListener;
import com.velvotra.director.activity.RewardedAdCallback;

import ads.interstitial.AdDirector;
import ads5.AdManager;
import ads5.NativeTemplate;
import bench.AdScene;
import bench.BenchAd;
import bench.BenchAdManager;
import pangle.ads.PangleInterstitialProvider;
import app.ump.UmpConsent;
import ui.SelectionDialogController;
import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * The actions of the ads debug screen, by item id: the mediation debugger, the consent steps, and
 * showing or clearing an ad of each kind in the screen ad container.
 */
public final class DebugActionHandler implements SelectionDialogController.SelectionListener {

    public final AdsDebugActivity activity;

    public DebugActionHandler(AdsDebugActivity activity) {
        this.activity = activity;
    }

    /**
     * Looked up on every call, so each action finds the container of the current layout.
     */
    private ViewGroup container() {
        return activity.findViewById(R.id.fl_ad_container);
    }

    private void toast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Destroys and forgets each held ad before emptying the container, so a new ad never sits
     * beside an old one.
     */
    private void clearAds() {
        if (activity.bannerAd != null) {
            activity.bannerAd.destroy();
            activity.bannerAd = null;
        }
        if (activity.pausableAd != null) {
            activity.pausableAd.destroy();
            activity.pausableAd = null;
        }
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
            activity.nativeAd = null;
        }
        container().removeAllViews();
    }

    @Override
    public void onItemClick(int position, int id) {
        AdManager adManager = AdManager.getInstance();
        // Unknown ids fall to the default toast; the log line after the switch runs for every id,
        // handled or not.
        switch (id) {
            case 5:
                // The debugger opens only when a mediation adapter is set; otherwise the item does
                // nothing.
                if (adManager.mediationAdapter != null) {
                    adManager.mediationAdapter.showMediationDebugger(activity);
                }
                break;
            case 7:
                // Old ads are cleared first, and the returned banner handle is kept so clearAds
                // can destroy it later.
                clearAds();
                activity.pausableAd = adManager.loadBannerAd(activity, container(), "B_AdsDebug", new AdManager.ShowCallback() {
                    @Override
                    public void onAdFailedToShow() {
                        toast("Failed to show banner ad");
                    }
                });
                break;
            case 8:
                clearAds();
                // The one-element array lets the load callback reach the handle that loadNativeAd
                // itself returns; the callback shows the ad with the debug template, and its close
                // action empties the container.
                AdManager.AdLoadHandle[] handle = new AdManager.AdLoadHandle[1];
                handle[0] = adManager.loadNativeAd(() -> handle[0].show(container(),
                        new NativeTemplate(R.layout.view_ads_native_debug), "N_AdsDebug", () -> container().removeAllViews()));
                activity.bannerAd = handle[0];
                // A null handle is reported as native ads not being set up, and only the toast is
                // shown.
                if (handle[0] == null) {
                    toast("Native ads are not set up");
                }
                break;
            case 14:
                clearAds();
                // A missing config or unit id stops the AdMob test with a toast, before any
                // request is made.
                String unitId = adManager.config == null ? null : adManager.config.nativeUnitId;
                if (unitId == null) {
                    toast("No AdMob native unit id");
                    break;
                }
                // The loaded ad is kept on the activity so clearAds can destroy it; it is only
                // announced by its headline, never placed in the container.
                new AdLoader.Builder(activity, unitId).forNativeAd(ad -> {
                    activity.nativeAd = ad;
                    toast("AdMob native ad loaded: " + ad.getHeadline());
                }).build().loadAd(new AdRequest.Builder().build());
                break;
            case 9:
                // A missing loader or an ad that is not ready ends with a toast; otherwise the ad
                // shows under the debug placement.
                if (adManager.interstitialLoader == null || !adManager.isInterstitialReady()) {
                    toast("Interstitial ad is not ready");
                    break;
                }
                adManager.interstitialLoader.showAd(activity, "I_AdsDebug", new InterstitialAdListener());
                break;
            case 10:
                if (!adManager.isRewardedAdReady()) {
                    toast("Rewarded ad is not ready");
                }
                adManager.showRewardedAd(activity, "R_AdsDebug", new RewardedAdCallback());
                break;
            case 11:
                clearAds();
                break;
            case 15:
                // buildDiagnosticItems is passed to the consent flow as its callback.
                UmpConsent.handleUmp(activity, activity::buildDiagnosticItems);
                break;
            case 16:
                // A form error is toasted, and the diagnostic items are rebuilt either way.
                UserMessagingPlatform.showPrivacyOptionsForm(activity, formError -> {
                    if (formError != null) {
                        toast(formError.getMessage());
                    }
                    activity.buildDiagnosticItems();
                });
                break;
            case 17:
                // The reset is followed by a rebuild, so the list shows the reset state at once.
                UserMessagingPlatform.getConsentInformation(activity).reset();
                activity.buildDiagnosticItems();
                break;
            case 18:
                String tcString = UmpConsent.getTcString(activity);
                toast(tcString == null ? "No TC string" : tcString);
                break;
            case 19:
            case 20: {
                // Ids 19 and 20 share one path, differing only in scene, placement name and
                // listener; 19 uses the interstitial scene.
                AdScene scene = id == 19 ? AdScene.Interstitial : AdScene.AppOpen;
                BenchAd ad = BenchAdManager.getInstance().getLoadedAd(scene, null);
                // Without a loaded ad, a load is started and the tap ends; a later tap can show
                // the loaded ad.
                if (ad == null) {
                    BenchAdManager.getInstance().load(scene);
                    toast("No bench ad loaded, loading");
                } else if (id == 19) {
                    ad.show(activity, "I_AdsDebug", new NativeInterstitialListener());
                } else {
                    ad.show(activity, "O_AdsDebug", new NativeAppOpenListener());
                }
                break;
            }
            case 21: {
                // Looks the ad up by provider class; without one, an interstitial load is started
                // instead.
                BenchAd ad = AdsDebugActivity.findBenchAd(PangleInterstitialProvider.class);
                if (ad == null) {
                    BenchAdManager.getInstance().load(AdScene.Interstitial);
                    toast("Pangle interstitial is not loaded, loading");
                } else {
                    ad.show(activity, "I_AdsDebug", new PangleAppOpenFallbackListener());
                }
                break;
            }
            case 22: {
                // Takes any loaded app-open ad, with the same load-then-retry behaviour as ids 19
                // and 20.
                BenchAd ad = BenchAdManager.getInstance().getLoadedAd(AdScene.AppOpen, null);
                if (ad == null) {
                    BenchAdManager.getInstance().load(AdScene.AppOpen);
                    toast("Pangle app open ad is not loaded, loading");
                } else {
                    ad.show(activity, "O_AdsDebug", new PangleAppOpenListener());
                }
                break;
            }
            default:
                toast("Not supported by this mediation");
                break;
        }
        AdDirector.logger.debug("Ads debug action: " + id);
    }
}

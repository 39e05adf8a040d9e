/*
 * Debug screen for the ad setup. It shows a status line rebuilt from AdManager and bench-ad state,
 * plus a list of toggles and action rows built by buildDiagnosticItems. Toggle rows write flags to
 * AdPrefs through toggleListener, and the other rows go to a DebugActionHandler. onCreate sets up
 * the title bar, starts a one-second timer that posts a UI task to the main thread, and asks
 * AdDirector.handleUmp to call buildDiagnosticItems. onResume rebuilds the list and resumes
 * pausableAd, onPause pauses it, and onDestroy releases the ads and cancels the timer.
 */
package com.velvotra.director.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import pangle.ads.PangleAppOpenProvider;
import pangle.ads.PangleInterstitialProvider;

import app.task.UiActionTask;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.ump.UserMessagingPlatform;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleItem;
import com.welvelix.common.ui.thinklist.ToggleThinkItem;
import com.welvelix.common.ui.view.TitleBar;

import actions.ActionClickListener;
import app.download.ui.DebugActionHandler;

import core.Logger;
import app.log.MainThreadPoster;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import ads5.AdManager;

import ui.InfoListAdapter;
import ui.ThinkItem;
import ui.ValueThinkItem;

import app.ump.UmpConsent;

import ads.interstitial.AdDirector;
import ads.interstitial.AdPrefs;

import bench.AdScene;
import bench.BenchAd;
import bench.BenchAdManager;

import ads.max.MaxAdapter;

import app.mvp.Presenter;

import wdownloader.webpage.picture.saver.video.downloader.R;

import app.util.LocaleUtils;

public class AdsDebugActivity extends ThemedBaseActivity<Presenter> {
    public static final Logger log = new Logger("AdsDebugActivity");

    /**
     * Banner handle, destroyed in onDestroy when non-null.
     */
    public AdManager.AdLoadHandle bannerAd;

    /**
     * Ad handle tied to the activity lifecycle: paused in onPause, resumed in onResume and
     * destroyed in onDestroy, each only when non-null.
     */
    public AdManager.AdHandle pausableAd;

    /**
     * Native ad, destroyed in onDestroy when set.
     */
    public NativeAd nativeAd;

    /**
     * Drives the once-a-second refresh task. It is cancelled in onDestroy so no tasks are posted
     * after the activity is gone.
     */
    public Timer refreshTimer;

    /**
     * Maps toggle row ids to AdPrefs keys: 1 ads enabled, 2 test ads, 3 always show, 4 toast info,
     * 6 ad log, 12 all scenes. These ids must match the ones given to the ToggleThinkItem rows in
     * buildDiagnosticItems; any other id is ignored.
     */
    public final ToggleItem.OnToggleListener toggleListener = new ToggleItem.OnToggleListener() {

        @Override
        public final void onToggle(int id, boolean isOn) {
            Context context = AdsDebugActivity.this;
            switch (id) {
                case 1: {
                    AdPrefs.prefs.putBoolean(context, "is_ads_enabled", isOn);
                    AdManager adManager = AdManager.getInstance();
                    // The change is pushed to AdManager only after it is initialized; before that,
                    // only the stored flag changes.
                    if (adManager.initialized) {
                        adManager.onAdsEnabledChanged();
                    }
                    break;
                }
                case 2: {
                    AdPrefs.prefs.putBoolean(context, "is_test_ads_enabled", isOn);
                    // This case commits the prefs before killing the current process; the other
                    // cases only call putBoolean.
                    AdPrefs.prefs.commit(context);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                }
                case 3: {
                    AdPrefs.prefs.putBoolean(context, "is_always_show_ads_enabled", isOn);
                    break;
                }
                case 4: {
                    AdPrefs.prefs.putBoolean(context, "is_show_toast_ad_info_enabled", isOn);
                    break;
                }
                case 6: {
                    AdPrefs.prefs.putBoolean(context, "is_ad_log_enabled", isOn);
                    break;
                }
                case 12: {
                    AdPrefs.prefs.putBoolean(context, "is_all_scene_enabled", isOn);
                    break;
                }
            }
        }
    };

    /**
     * Receives clicks from every non-toggle row in buildDiagnosticItems; each row carries its own
     * numeric id.
     */
    public final DebugActionHandler itemClickListener = new DebugActionHandler(this);

    /**
     * Returns the first ready interstitial-scene bench ad that is an instance of clazz, so
     * subclasses match too. It first collects all ready interstitial bench ads, then tests each
     * with isInstance. Returns null when BenchAdManager is disabled or nothing matches.
     */
    @Nullable
    public static BenchAd findBenchAd(Class clazz) {
        BenchAdManager adManager = BenchAdManager.getInstance();
        ArrayList<BenchAd> matchAd = new ArrayList<>();

        if (adManager.enabled) {
            for (BenchAd benchAd : adManager.benchAds) {
                if (AdScene.Interstitial == benchAd.getAdScene() && benchAd.isReady()) {
                    matchAd.add(benchAd);
                }
            }
        }

        for (BenchAd benchAd : matchAd) {
            if (clazz.isInstance(benchAd)) {
                return benchAd;
            }
        }

        return null;
    }

    /**
     * Builds one comma-separated status line from AdManager's native, interstitial and rewarded
     * statuses, whether ready Pangle interstitial and app-open bench ads exist, and the current
     * time. The two Pangle values print as true or false from findBenchAd's null check.
     */
    public final void updateAdLoadStatus() {
        TextView adLoadStatusView = findViewById(R.id.ad_load_status_view);

        String adStatusText = "Native Ad: " + AdManager.getInstance().getNativeAdStatus() + ", ";
        adStatusText += "Interstitial Ad: " + AdManager.getInstance().getInterstitialAdStatus() + ", ";
        adStatusText += "Rewarded Ad: " + AdManager.getInstance().getRewardedAdStatus() + ", ";
        adStatusText += "Pangle Interstitial Bench Ad: " + (findBenchAd(PangleInterstitialProvider.class) != null) + ", ";
        adStatusText += "Pangle AppOpen Bench Ad: " + (findBenchAd(PangleAppOpenProvider.class) != null) + ", ";
        // The timestamp shows when the line was last refreshed, as year-month-day then 24-hour
        // time in the app's locale.
        adStatusText += "Refresh Time: " + new SimpleDateFormat("yyyyMMdd HH:mm:ss", LocaleUtils.getLocale()).format(new Date());

        adLoadStatusView.setText(adStatusText);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_velvotra_director_debug);
        TitleBar titleBar = findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);

        final TitleBar.Configure titleConfig = titleBar.getConfigure();
        titleConfig.setTitle("Ads Debug");
        titleBar.titleTextColor = getColor(R.color.th_text_primary);
        titleConfig.setBackgroundColorRes(R.color.th_card_bg);
        titleConfig.setBackButton(R.drawable.th_ic_vector_arrow_back, new ActionClickListener(this, 2));
        titleConfig.apply();

        // Fills the status line at once, since the timer's first run is one second away.
        updateAdLoadStatus();
        refreshTimer = new Timer();
        // A TimerTask runs on the Timer's background thread, so the work is wrapped in a
        // UiActionTask and posted to the main thread. It first runs after 1000 ms, then every 1000
        // ms.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public final void run() {
                MainThreadPoster.post(new UiActionTask(AdsDebugActivity.this, 5));
            }
        }, 1000, 1000);

        // The list is first built through handleUmp's callback; onResume also calls
        // buildDiagnosticItems directly.
        AdDirector.handleUmp(this, this::buildDiagnosticItems);
    }

    /**
     * Builds every row anew and sets a fresh adapter, so it can run repeatedly (from onResume, the
     * UMP callback and UmpUpdateListener) to show the current prefs and consent state. Toggle rows
     * use ids 1, 2, 3, 4, 6 and 12 and go to toggleListener. Value rows 5, 7 to 11 and 14 to 22 go
     * to itemClickListener, and row 13 has no listener.
     */
    public final void buildDiagnosticItems() {
        ArrayList directorThinkItems = new ArrayList<>();

        // The label reads "Max" only when the mediation adapter is a MaxAdapter, otherwise
        // "Admob". It names both the mediation row and the ad-debug row.
        String utualName = "Admob";
        if (AdManager.getInstance().mediationAdapter instanceof MaxAdapter) {
            utualName = "Max";
        }

        ValueThinkItem mediationInfo = new ValueThinkItem(this, 13, "Mediation");
        mediationInfo.setValue(utualName);
        mediationInfo.setComment("Core Version: 10600, Director Version: 2");
        directorThinkItems.add(mediationInfo);

        // Defaults when a pref is unset: ads enabled is true and the other raw flags are false.
        // The test-ads row reads through AdPrefs.isTestAdsEnabled instead of a raw key.
        ToggleThinkItem enableAdsThinkItem = new ToggleThinkItem(this, 1, "Enable Ads", AdPrefs.prefs.getBoolean(this, "is_ads_enabled", true));
        enableAdsThinkItem.setToggleButtonClickListener(toggleListener);
        directorThinkItems.add(enableAdsThinkItem);

        ToggleThinkItem testAdsThinkItem = new ToggleThinkItem(this, 2, "Use Test Ads", AdPrefs.isTestAdsEnabled(this));
        testAdsThinkItem.setToggleButtonClickListener(toggleListener);
        directorThinkItems.add(testAdsThinkItem);

        ToggleThinkItem allSceneItem = new ToggleThinkItem(this, 12, "Enable All Scenes", AdPrefs.prefs.getBoolean(this, "is_all_scene_enabled", false));
        allSceneItem.setToggleButtonClickListener(toggleListener);
        directorThinkItems.add(allSceneItem);

        ToggleThinkItem alwaysShowAdsThinkItem = new ToggleThinkItem(this, 3, "Always Show Ads", AdPrefs.prefs.getBoolean(this, "is_always_show_ads_enabled", false));
        alwaysShowAdsThinkItem.setToggleButtonClickListener(toggleListener);
        directorThinkItems.add(alwaysShowAdsThinkItem);

        ToggleThinkItem showToastInfoThinkItem = new ToggleThinkItem(this, 4, "Toast Info when Ad Shown", AdPrefs.prefs.getBoolean(this, "is_show_toast_ad_info_enabled", false));
        showToastInfoThinkItem.setToggleButtonClickListener(toggleListener);
        directorThinkItems.add(showToastInfoThinkItem);

        ToggleThinkItem adLogThinkItem = new ToggleThinkItem(this, 6, "Ad Log", AdPrefs.prefs.getBoolean(this, "is_ad_log_enabled", false));
        adLogThinkItem.setToggleButtonClickListener(toggleListener);
        directorThinkItems.add(adLogThinkItem);

        ThinkItem adMobDebugThinkItem = new ValueThinkItem(this, 5, utualName + " Ad Debug");
        adMobDebugThinkItem.setThinkItemClickListener(itemClickListener);
        directorThinkItems.add(adMobDebugThinkItem);

        ThinkItem umpCheckItem = new ValueThinkItem(this, 15, "Update UMP and Show Form if Needed");
        // Shows the current consent state read from the UMP SDK's consent information.
        umpCheckItem.setComment(UmpConsent.describeConsent(UserMessagingPlatform.getConsentInformation(this)));
        umpCheckItem.setThinkItemClickListener(itemClickListener);
        directorThinkItems.add(umpCheckItem);

        ThinkItem umpShowFormItem = new ValueThinkItem(this, 16, "Show UMP form again");
        umpShowFormItem.setThinkItemClickListener(itemClickListener);
        directorThinkItems.add(umpShowFormItem);

        ThinkItem umpResetItem = new ValueThinkItem(this, 17, "Reset UMP");
        umpResetItem.setThinkItemClickListener(itemClickListener);
        directorThinkItems.add(umpResetItem);

        ThinkItem tcThinkItem = new ValueThinkItem(this, 18, "UMP TC String");
        // Shows the stored TC string as the row's comment.
        tcThinkItem.setComment(UmpConsent.getTcString(this));
        tcThinkItem.setThinkItemClickListener(itemClickListener);
        directorThinkItems.add(tcThinkItem);

        ThinkItem showBannerAdTimeItem = new ValueThinkItem(this, 7, "Show Banner Ad");
        showBannerAdTimeItem.setThinkItemClickListener(itemClickListener);
        directorThinkItems.add(showBannerAdTimeItem);

        ThinkItem showNativeAdTimeItem = new ValueThinkItem(this, 8, "Show Native Ad");
        showNativeAdTimeItem.setThinkItemClickListener(itemClickListener);
        directorThinkItems.add(showNativeAdTimeItem);

        ThinkItem showAdmobNativeAdTimeItem = new ValueThinkItem(this, 14, "Show Admob Native Ad");
        showAdmobNativeAdTimeItem.setThinkItemClickListener(itemClickListener);
        directorThinkItems.add(showAdmobNativeAdTimeItem);

        ThinkItem showInterstitialAdTimeItem = new ValueThinkItem(this, 9, "Show Interstitial Ad");
        showInterstitialAdTimeItem.setThinkItemClickListener(itemClickListener);
        directorThinkItems.add(showInterstitialAdTimeItem);

        ThinkItem interstitialWithMaxNative = new ValueThinkItem(this, 19, "Show Native Interstitial Ad");
        interstitialWithMaxNative.setThinkItemClickListener(itemClickListener);
        directorThinkItems.add(interstitialWithMaxNative);

        ThinkItem nativeAppOpen = new ValueThinkItem(this, 20, "Show Native AppOpen Ad");
        nativeAppOpen.setThinkItemClickListener(itemClickListener);
        directorThinkItems.add(nativeAppOpen);

        ThinkItem showPangleInterstitialAdTimeItem = new ValueThinkItem(this, 21, "Show Pangle Interstitial Ad");
        showPangleInterstitialAdTimeItem.setThinkItemClickListener(itemClickListener);
        directorThinkItems.add(showPangleInterstitialAdTimeItem);

        ThinkItem showPangleAppOpenAdTimeItem = new ValueThinkItem(this, 22, "Show Pangle AppOpen Ad");
        showPangleAppOpenAdTimeItem.setThinkItemClickListener(itemClickListener);
        directorThinkItems.add(showPangleAppOpenAdTimeItem);

        ThinkItem showRewardedAdTimeItem = new ValueThinkItem(this, 10, "Show Rewarded Ad");
        showRewardedAdTimeItem.setThinkItemClickListener(itemClickListener);
        directorThinkItems.add(showRewardedAdTimeItem);

        ThinkItem clearAdVewItem = new ValueThinkItem(this, 11, "Clear Ad View");
        clearAdVewItem.setThinkItemClickListener(itemClickListener);
        directorThinkItems.add(clearAdVewItem);

        // A new adapter replaces the old one each time; rows are not updated in place.
        ThinkList diagnosticThinkList = findViewById(R.id.tlv_diagnostic);
        InfoListAdapter diagnosticsAdapter = new InfoListAdapter(directorThinkItems);
        diagnosticThinkList.setAdapter(diagnosticsAdapter);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (pausableAd != null) {
            pausableAd.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Rebuilds the list so the toggles reflect any prefs changed while the screen was away.
        buildDiagnosticItems();
        if (pausableAd != null) {
            pausableAd.resume();
        }
    }

    @Override
    public final void onDestroy() {
        // Releases whichever ads are set and stops the timer before super.onDestroy runs.
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        if (pausableAd != null) {
            pausableAd.destroy();
        }

        if (nativeAd != null) {
            nativeAd.destroy();
        }

        super.onDestroy();
    }
}

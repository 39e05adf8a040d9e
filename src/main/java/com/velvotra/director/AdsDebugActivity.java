/*
 * Shows an ads debug screen: a text line summarising ad state and a list of toggles and action
 * items for ad settings, consent handling and test ad display. onCreate sets up the title bar,
 * fills the summary and starts a one-second repeating timer; onResume rebuilds the whole list, so
 * toggle values and consent comments reflect the current "ad_config" preferences and consent state
 * each time the screen returns. The activity holds banner, interstitial and native ads in fields,
 * pauses and resumes the banner with the activity, and destroys every held ad and the timer in
 * onDestroy.
 */
package com.velvotra.director;

import app.command.RefreshTask;

import actions.ActivityClickListener;

import adcore.BannerAdHolder;
import adcore.FeedbackManager;
import adcore.GestureHelper;
import adcore.InterstitialAdHolder;

import consent.ConsentHelper;

import adhelper.AdsHelper;
import adhelper.DebugClickListener;

import bench.AdBenchItem;
import bench.AdRegistry;

import pangle.PangleAppOpenBenchAd;
import pangle.PangleInterstitialBenchAd;

import maxads.MaxAdProvider;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import presenter.ActivityPresenter;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.ump.UserMessagingPlatform;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import listitems.DebugActionItem;
import listitems.DebugItem;
import listitems.DebugItemAdapter;
import listitems.DebugToggleItem;

import titlebar.TitleBarConfigurator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

import utils.DeviceOrientationUtils;
import utils.DimensionUtils;

import logging.Logger;

public class AdsDebugActivity extends ThemedBaseActivity<ActivityPresenter> {

    public static final Logger LOG = new Logger("AdsDebugActivity");
    /**
     * Shared by all six toggle items built in buildDebugItems.
     */
    public final GestureHelper toggleListener = new GestureHelper(this, 6);
    /**
     * Shared by every action item except the "Mediation" entry, which is given no click listener.
     */
    public final DebugClickListener itemClickListener = new DebugClickListener(this);
    public BannerAdHolder bannerAd;
    public InterstitialAdHolder interstitialAd;
    public NativeAd nativeAd;
    public Timer refreshTimer;

    /**
     * Filters in two passes: first it keeps registry items whose status is 1 and that report
     * themselves available, then it returns the first kept item that is an instance of adClass, in
     * registry order. For example, with items [A: status 1, unavailable,
     * PangleInterstitialBenchAd; B: status 1, available, PangleInterstitialBenchAd], A is dropped
     * in the first pass and B is returned. It returns null when the registry has no matching item,
     * including when it is empty.
     */
    public static AdBenchItem findAdOfType(Class adClass) {
        AdRegistry registry = AdRegistry.getInstance();
        // Only ad units with status 1 that are available are considered
        ArrayList<AdBenchItem> onlineAdUnits = new ArrayList<>();
        for (AdBenchItem item : (ArrayList<AdBenchItem>) registry.items) {
            if (1 == item.getStatus() && item.isAvailable()) {
                onlineAdUnits.add(item);
            }
        }
        for (AdBenchItem item : onlineAdUnits) {
            if (adClass.isInstance(item)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar gets the same colour as the title bar background set below, and light
        // status bar icons are used unless night mode is on.
        DeviceOrientationUtils.setStatusBarColor(this.getWindow(), this.getColor(2131100797));
        DeviceOrientationUtils.setLightStatusBar(this.getWindow(), !DeviceOrientationUtils.isNightMode(this));
        this.setContentView(2131558436);
        TitleBarConfigurator titleBarConfigurator = ((TitleBar) this.findViewById(2131363875)).getConfigure();
        titleBarConfigurator.setTitleText("Ads Debug");
        int titleColor = this.getColor(2131100857);
        TitleBar titleBar = titleBarConfigurator.titleBar;
        // Title text and icons share one colour resource.
        titleBar.titleTextColor = titleColor;
        titleBar.iconColor = this.getColor(2131100857);
        titleBar.backgroundColor = titleBar.getContext().getColor(2131100797);
        titleBarConfigurator.setRightButton(2131232518, new ActivityClickListener(this, 8));
        // The settings above are only stored on the configurator and the title bar until apply is
        // called.
        titleBarConfigurator.apply();
        // Fills the summary once at once, so it is not empty during the first second before the
        // timer fires.
        this.updateAdInfo();
        this.refreshTimer = new Timer();
        // Timer runs its tasks on its own background thread, first after one second and then every
        // second, until onDestroy cancels it.
        this.refreshTimer.schedule(new RefreshTask(this, 3), 1000L, 1000L);
        AdsHelper.init(null, this);
    }

    /**
     * Builds one comma-separated line. The three FeedbackManager entries are the info that manager
     * reports, while the two Pangle entries are only true or false depending on whether
     * findAdOfType found an available unit of that class. The line ends with the current time in
     * "yyyyMMdd HH:mm:ss" form, using the locale from DimensionUtils.
     */
    public final void updateAdInfo() {
        TextView adInfoTextView = this.findViewById(2131361898);
        StringBuilder info = new StringBuilder();
        info.append("Native Ad: ").append(FeedbackManager.getInstance().getNativeAdInfo()).append(", ");
        info.append("Interstitial Ad: ").append(FeedbackManager.getInstance().getInterstitialAdInfo()).append(", ");
        info.append("Rewarded Ad: ").append(FeedbackManager.getInstance().getRewardedAdInfo()).append(", ");
        AdBenchItem pinglePangleInterstitialBenchAd = findAdOfType(PangleInterstitialBenchAd.class);
        info.append("Pangle Interstitial Bench Ad: ").append(pinglePangleInterstitialBenchAd != null).append(", ");
        AdBenchItem pangleAppOpenBenchAd = findAdOfType(PangleAppOpenBenchAd.class);
        info.append("Pangle AppOpen Bench Ad: ").append(pangleAppOpenBenchAd != null).append(", ");
        info.append("Refresh Time: ").append(new SimpleDateFormat("yyyyMMdd HH:mm:ss", DimensionUtils.getLocale()).format(new Date()));
        adInfoTextView.setText(info.toString());
    }

    /**
     * Rebuilds every list item from scratch and replaces the list adapter, so it can be called
     * again on each resume without items piling up. Each item is created with a number that no
     * other item in this list uses.
     */
    public final void buildDebugItems() {
        ArrayList<DebugItem> items = new ArrayList<>();
        String adProvider;
        // Any provider that is not a MaxAdProvider is labelled "Admob", and this label is also
        // used to name the provider debug item below.
        if (FeedbackManager.getInstance().adProvider instanceof MaxAdProvider) {
            adProvider = "Max";
        } else {
            adProvider = "Admob";
        }
        DebugActionItem mediationItem = new DebugActionItem(this, 13, "Mediation");
        mediationItem.setValue(adProvider);
        mediationItem.setComment("Core Version: 10400, Director Version: 2");
        items.add(mediationItem);
        // Mode 0 is MODE_PRIVATE. Each toggle reads the "ad_config" file again, and if the
        // preferences object is null the toggle keeps its default: true for "Enable Ads" and false
        // for every other toggle.
        SharedPreferences preferences = this.getSharedPreferences("ad_config", 0);
        boolean isAdsEnabled = true;
        if (preferences != null) {
            isAdsEnabled = preferences.getBoolean("is_ads_enabled", true);
        }
        DebugToggleItem toggleItem = new DebugToggleItem(this, 1, "Enable Ads", isAdsEnabled);
        toggleItem.setToggleButtonClickListener(this.toggleListener);
        items.add(toggleItem);
        SharedPreferences preferences1 = this.getSharedPreferences("ad_config", 0);
        boolean isTestAdsEnabled = false;
        if (preferences1 != null) {
            isTestAdsEnabled = preferences1.getBoolean("is_test_ads_enabled", false);
        }
        toggleItem = new DebugToggleItem(this, 2, "Use Test Ads", isTestAdsEnabled);
        toggleItem.setToggleButtonClickListener(this.toggleListener);
        items.add(toggleItem);
        SharedPreferences sharedPreferences = this.getSharedPreferences("ad_config", 0);
        boolean isAllSceneEnabled = false;
        if (sharedPreferences != null) {
            isAllSceneEnabled = sharedPreferences.getBoolean("is_all_scene_enabled", false);
        }
        toggleItem = new DebugToggleItem(this, 12, "Enable All Scenes", isAllSceneEnabled);
        toggleItem.setToggleButtonClickListener(this.toggleListener);
        items.add(toggleItem);
        SharedPreferences sharedPreferences1 = this.getSharedPreferences("ad_config", 0);
        boolean isAlwaysShowAdsEnabled = false;
        if (sharedPreferences1 != null) {
            isAlwaysShowAdsEnabled = sharedPreferences1.getBoolean("is_always_show_ads_enabled", false);
        }
        toggleItem = new DebugToggleItem(this, 3, "Always Show Ads", isAlwaysShowAdsEnabled);
        toggleItem.setToggleButtonClickListener(this.toggleListener);
        items.add(toggleItem);
        SharedPreferences sharedPreferences2 = this.getSharedPreferences("ad_config", 0);
        boolean isShowToastAdInfoEnabled = false;
        if (sharedPreferences2 != null) {
            isShowToastAdInfoEnabled = sharedPreferences2.getBoolean("is_show_toast_ad_info_enabled", false);
        }
        toggleItem = new DebugToggleItem(this, 4, "Toast Info when Ad Shown", isShowToastAdInfoEnabled);
        toggleItem.setToggleButtonClickListener(this.toggleListener);
        items.add(toggleItem);
        SharedPreferences sharedPreferences3 = this.getSharedPreferences("ad_config", 0);
        boolean isAdLogEnabled = false;
        if (sharedPreferences3 != null) {
            isAdLogEnabled = sharedPreferences3.getBoolean("is_ad_log_enabled", false);
        }
        toggleItem = new DebugToggleItem(this, 6, "Ad Log", isAdLogEnabled);
        toggleItem.setToggleButtonClickListener(this.toggleListener);
        items.add(toggleItem);
        // Becomes "Max Ad Debug" or "Admob Ad Debug" according to the provider label.
        DebugItem item = new DebugActionItem(this, 5, adProvider.concat(" Ad Debug"));
        item.setThinkItemClickListener(this.itemClickListener);
        items.add(item);
        item = new DebugActionItem(this, 15, "Update UMP and Show Form if Needed");
        // The comment is computed when the list is built, so it shows the consent state as of the
        // last onCreate or onResume, not live updates.
        item.setComment(ConsentHelper.describe(UserMessagingPlatform.getConsentInformation(this)));
        item.setThinkItemClickListener(this.itemClickListener);
        items.add(item);
        item = new DebugActionItem(this, 16, "Show UMP form again");
        item.setThinkItemClickListener(this.itemClickListener);
        items.add(item);
        item = new DebugActionItem(this, 17, "Reset UMP");
        item.setThinkItemClickListener(this.itemClickListener);
        items.add(item);
        item = new DebugActionItem(this, 18, "UMP TC String");
        // Shows the current TC string as the item comment, refreshed only when the list is
        // rebuilt.
        item.setComment(ConsentHelper.getTcString(this));
        item.setThinkItemClickListener(this.itemClickListener);
        items.add(item);
        item = new DebugActionItem(this, 7, "Show Banner Ad");
        item.setThinkItemClickListener(this.itemClickListener);
        items.add(item);
        item = new DebugActionItem(this, 8, "Show Native Ad");
        item.setThinkItemClickListener(this.itemClickListener);
        items.add(item);
        item = new DebugActionItem(this, 14, "Show Admob Native Ad");
        item.setThinkItemClickListener(this.itemClickListener);
        items.add(item);
        item = new DebugActionItem(this, 9, "Show Interstitial Ad");
        item.setThinkItemClickListener(this.itemClickListener);
        items.add(item);
        item = new DebugActionItem(this, 19, "Show Native Interstitial Ad");
        item.setThinkItemClickListener(this.itemClickListener);
        items.add(item);
        item = new DebugActionItem(this, 20, "Show Native AppOpen Ad");
        item.setThinkItemClickListener(this.itemClickListener);
        items.add(item);
        item = new DebugActionItem(this, 21, "Show Pangle Interstitial Ad");
        item.setThinkItemClickListener(this.itemClickListener);
        items.add(item);
        item = new DebugActionItem(this, 22, "Show Pangle AppOpen Ad");
        item.setThinkItemClickListener(this.itemClickListener);
        items.add(item);
        item = new DebugActionItem(this, 10, "Show Rewarded Ad");
        item.setThinkItemClickListener(this.itemClickListener);
        items.add(item);
        item = new DebugActionItem(this, 11, "Clear Ad View");
        item.setThinkItemClickListener(this.itemClickListener);
        items.add(item);
        ThinkList thinkList = this.findViewById(2131363884);
        // Setting a new adapter replaces any list built on an earlier resume.
        thinkList.setAdapter(new DebugItemAdapter(items));
    }

    @Override
    public final void onDestroy() {
        // The ad fields start as null and are only filled once the matching ad is shown, so each
        // one is checked before it is destroyed.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        if (this.refreshTimer != null) {
            // Cancelling stops the repeating refresh so it does not keep running after the
            // activity is gone.
            this.refreshTimer.cancel();
        }
        if (this.bannerAd != null) {
            this.bannerAd.destroy();
        }
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.bannerAd != null) {
            this.bannerAd.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebuilt before the banner resumes so toggles reflect preference changes made while the
        // screen was away.
        this.buildDebugItems();
        if (this.bannerAd != null) {
            this.bannerAd.resume();
        }
    }
}

package ads.interstitial;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.drasavik.application.HostTestRunner;
import com.drasavik.main.ui.activity.LandingActivity;
import com.drasavik.main.ui.activity.MainActivity;
import com.velvotra.director.activity.AdsDebugActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ads5.AdManager;
import adtypes.AdInfo2;
import adtypes.AdType;
import app.remoteconfig.RemoteConfigManager2;
import wdownloader.webpage.picture.saver.video.downloader.R;

/** The main screen's tab switch placement: an interstitial loads through the ad stand-in and shows. */
@RunWith(HostTestRunner.class)
public class InterstitialPlacementTest {

    @Test
    public void tabSwitchShowsTheLoadedAd() {
        MainActivity main = startFromLauncher().get();
        // Every format loads once the SDK is ready.
        AdManager ads = AdManager.getInstance();
        assertTrue(ads.isInterstitialReady());

        // The switch shows it, after the "preparing ads" dialog, which then goes away.
        main.tabLayout.getTabAt(2).select();
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("preparing_ads_dialog"));

        // Closing it uses the ad up; the next one is loaded.
        closeButton(ad.getWindow().getDecorView()).performClick();
        idle();
        assertFalse(ad.isShowing());
        assertTrue(ads.isInterstitialReady());
    }

    @Test
    public void dailyCapHoldsAfterANativeAdsCheck() throws Exception {
        // The framework's clock, which tells whether the last show was today, reads the app's wall time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 500 && !RemoteConfigManager2.isReady(); i++) {
            Thread.sleep(20);
            idle();
        }
        RemoteConfigManager2.remoteConfig.activatedCache.configs = new com.google.firebase.remoteconfig.internal.b_2(
                new JSONObject().put("ads_MaxShowCountPerDay_I", 1).put("ads_MaxShowCountPerDay_N", 5));
        // The day's one interstitial has shown.
        AdDirector.adEventListener.onAdShowed(AdType.Interstitial, new AdInfo2("I_SwitchMainPageTab", "1"));
        assertFalse(AdDirector.shouldShowAd(app, AdType.Interstitial, "I_SwitchMainPageTab"));
        // The Downloading list's native ad is checked against its own cap; the interstitial stays refused.
        assertTrue(AdDirector.shouldShowAd(app, AdType.Native, "N_DownloadListEmptyView"));
        assertFalse(AdDirector.shouldShowAd(app, AdType.Interstitial, "I_SwitchMainPageTab"));
    }

    @Test
    public void benchAdShownFromAdsDebugToastsItsRevenueInDollars() throws Exception {
        for (int i = 0; i < 500 && !RemoteConfigManager2.isReady(); i++) {
            Thread.sleep(20);
            idle();
        }
        // A newer config names a Pangle bench interstitial priced at 2500 micros, that is $0.0025.
        RemoteConfigManager2.remoteConfig.activatedCache.configs = new com.google.firebase.remoteconfig.internal.b_2(
                new JSONObject().put("ads_BenchAdConfig", "{\"enabled\":true,\"init_param\":{\"pangle\":{\"app_id\":\"1\"}},"
                        + "\"ads\":[{\"network\":\"pangle\",\"scene\":\"interstitial\",\"ad_unit_id\":\"b1\",\"price_micros\":2500}]}"));
        RemoteConfigManager2.initCallback.onInit();
        // Ads Debug: the shown ad's info toasts; the Pangle interstitial row loads it, then shows it.
        AdsDebugActivity debug = Robolectric.buildActivity(AdsDebugActivity.class).setup().get();
        debug.findViewById(4).performClick();
        debug.findViewById(21).performClick();
        idle();
        debug.findViewById(21).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("$0.002500"));
    }

    /** The start from the launcher, with the first start's privacy policy accepted, on to the main screen. */
    public static ActivityController<MainActivity> startFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<LandingActivity> landing = Robolectric.buildActivity(LandingActivity.class, launch).setup();
        idle();
        landing.get().findViewById(R.id.btn_continue).performClick();
        idle();
        Intent next = shadowOf(landing.get()).getNextStartedActivity();
        // It has finished for the main screen, which takes its place.
        landing.pause().stop().destroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle();
        return main;
    }

    public static Button closeButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button button = closeButton(((ViewGroup) view).getChildAt(i));
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }
}

/*
 * Drives the app from its launcher start with Robolectric and checks three ad placements end to
 * end, using the start, idle and close-button helpers of InterstitialPlacementTest. After each
 * step the main looper is moved forward, since ad loads and screen starts are posted rather than
 * run at once. Started activities are read from the shadows and built by hand, and results are
 * passed back with receiveResult.
 */
package ads;

import static ads.interstitial.InterstitialPlacementTest.closeButton;
import static ads.interstitial.InterstitialPlacementTest.idle;
import static ads.interstitial.InterstitialPlacementTest.startFromLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.drasavik.ads.BackToFrontLandingActivity;
import com.drasavik.application.HostTestRunner;
import com.drasavik.main.business.accelerate.AccelerateRemindActivity;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.SetAsDefaultActivity;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ads.interstitial.AdPrefs;
import app.download.ui.DownloadingListFragment;
import app.download3.DownloadManager2;
import licensing.LicenseManager;
import wdownloader.webpage.picture.saver.video.downloader.R;

/** The rewarded, native and app open placements, through the ad stand-ins, from where the app offers them. */
@RunWith(HostTestRunner.class)
public class AdPlacementsTest {

    @Test
    public void rewardedVideoStartsTheAccelerationTrial() {
        // The built-in ad config names no rewarded unit (remote config gives one): the app's "Use Test Ads" switch does.
        AdPrefs.prefs.setBoolean(RuntimeEnvironment.getApplication(), "is_test_ads_enabled", true);
        MainActivity main = startFromLauncher().get();
        AccelerateRemindActivity.start(main);
        // Starting the remind screen only records an intent on the main activity, so the test
        // builds the next started activity itself.
        AccelerateRemindActivity remind = Robolectric.buildActivity(AccelerateRemindActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        // "Accelerate for free" offers the rewarded video on the set-as-default screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.accelerate_for_free_btn).performClick();
        idle();
        Intent offer = shadowOf(remind).getNextStartedActivity();
        SetAsDefaultActivity setAsDefault = Robolectric.buildActivity(SetAsDefaultActivity.class, offer).setup().get();
        setAsDefault.findViewById(R.id.btn_watch_rewarded_video).performClick();
        // The set-as-default screen's result is handed to the remind screen by hand, because
        // activities built separately do not pass results to each other.
        shadowOf(remind).receiveResult(offer, shadowOf(setAsDefault).getResultCode(), shadowOf(setAsDefault).getResultIntent());
        idle();

        // The rewarded ad was loaded and shows; watching it to its end starts the trial.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // The first Button in the dialog's view tree closes the ad.
        closeButton(ad.getWindow().getDecorView()).performClick();
        idle();
        DownloadManager2 downloads = DownloadManager2.getInstance();
        assertTrue(downloads.isAccelerateActive());
        assertTrue(remind.isFinishing());

        // The trial ends after its minute; Pro stays locked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(downloads.isAccelerateActive());
        assertFalse(LicenseManager.getInstance().hasProLicense());
    }

    @Test
    public void emptyDownloadingListShowsItsNativeAd() {
        // The qualifiers set a phone-sized screen before the activity is built, so its layout uses
        // that size.
        RuntimeEnvironment.setQualifiers("w360dp-h800dp");
        MainActivity main = startFromLauncher().get();
        main.switchTab(1);
        idle();
        // The list fragment is looked for among the manager's fragments. The assertions run on the
        // first one found and return, so the error below is reached only when there is none.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DownloadingListFragment) {
                DownloadingListFragment list = (DownloadingListFragment) fragment;
                assertTrue(list.emptyViewAdContainer.isShown());
                assertTrue(list.emptyViewAdContainer.getChildAt(0) instanceof NativeAdView);
                return;
            }
        }
        throw new AssertionError("No Downloading list");
    }

    @Test
    public void returningToTheFrontShowsTheAppOpenAd() throws InterruptedException {
        ActivityController<MainActivity> main = startFromLauncher();
        // Stopping and then restarting the main activity takes the app to the background and back,
        // and the return is what starts the landing screen.
        main.pause().stop();
        idle();
        main.restart().start().resume();
        idle();
        Intent back = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(BackToFrontLandingActivity.class.getName(), back.getComponent().getClassName());
        BackToFrontLandingActivity landing = Robolectric.buildActivity(BackToFrontLandingActivity.class, back).setup().get();
        // The ad is looked for off the main thread, then shown.
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        closeButton(ad.getWindow().getDecorView()).performClick();
        idle();
        // Closing the ad finishes the landing screen.
        assertTrue(landing.isFinishing());
    }
}

/*
 * Builds the Pro upgrade screen and the developer screens under Robolectric and checks that no
 * purchase path grants Pro. The store's recorded purchases are cleared after each test. Toasts are
 * awaited through idleUntilToast, because the purchase and restore work ends on background
 * threads. Pro state is read from LicenseManager's singleton and ad state from AdDirector.
 */
package licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.drasavik.application.HostTestRunner;
import com.drasavik.common.ui.DeveloperActivity;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.velvotra.director.activity.AdsDebugActivity;
import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;
import com.welvelix.license.ui.activity.LicenseDebugActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ads.interstitial.AdDirector;
import adtypes.AdType;
import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * The Pro upgrade screen: its products show, and neither a left purchase flow, nor a purchase with a bad signature,
 * nor a restore the licence server refuses makes Pro; ads stay on. The developer screen's licence debug page opens
 * the demo purchase page with the app's products.
 */
@RunWith(HostTestRunner.class)
public class LicenseUpgradeTest {

    @After
    public void forgetPurchases() {
        // Purchases recorded for one test would otherwise still be reported to the next.
        BillingClient.clearPurchasesForTest();
    }

    @Test
    public void upgradeScreenShowsProductsAndPurchasesStayUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A phone with the Play Store, which the app's check of a purchase asks for.
        PackageInfo playStore = new PackageInfo();
        // Installing a package under this name makes the Play Store count as present on the
        // device.
        playStore.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(playStore);
        AppLicenseUpgradeActivity activity = Robolectric.buildActivity(AppLicenseUpgradeActivity.class).setup().get();
        idle();
        assertTrue(activity.upgradeAdapter.getItemCount() > 0);
        // The monthly subscription is the SKU selected when the screen opens, with the purchase
        // button shown and the purchased layout hidden.
        assertEquals("wdownloader.subscription_1m_01", activity.currentSku.skuId);
        assertTrue(activity.purchaseButton.isShown());
        assertFalse(activity.purchasedLayout.isShown());

        // The user leaves the store's purchase flow: nothing is bought.
        activity.purchaseButton.performClick();
        // With no purchase recorded, the flow ends as failed and shows the pay_failed toast.
        idleUntilToast();
        assertEquals(app.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(LicenseManager.getInstance().hasProLicense());

        // The store reports a purchase; its signature does not hold against the app's key, so it is refused.
        BillingClient.recordPurchaseForTest(BillingClient.ProductType.SUBS, new Purchase("{\"orderId\":\"GPA.1\","
                + "\"packageName\":\"" + app.getPackageName() + "\",\"productId\":\"wdownloader.subscription_1m_01\","
                + "\"purchaseToken\":\"token-1\",\"purchaseState\":0}", "c2lnbmF0dXJl"));
        // The toast is reset so idleUntilToast waits for this attempt's toast instead of returning
        // at once with the previous one.
        ShadowToast.reset();
        activity.purchaseButton.performClick();
        idleUntilToast();
        assertEquals(app.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(LicenseManager.getInstance().hasProLicense());
        assertFalse(activity.purchasedLayout.isShown());

        // Restoring it asks the licence server, which refuses.
        ShadowToast.reset();
        // Restore asks the licence server, which refuses, so the restore_failed toast shows and
        // Pro stays off.
        activity.findViewById(R.id.tv_restore_purchase).performClick();
        idleUntilToast();
        assertEquals(app.getString(R.string.restore_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(LicenseManager.getInstance().hasProLicense());
        // Without Pro, interstitial ads are still allowed.
        assertTrue(AdDirector.shouldShowAd(app, AdType.Interstitial, null));
    }

    @Test
    public void developerScreenOpensAdsDebugAndTheDemoPurchasePageWithProducts() {
        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        // The developer screen's view with id 45 starts AdsDebugActivity, which is built from the
        // intent it sent; after idling, its status text must mention the rewarded ad.
        developer.findViewById(45).performClick();
        ActivityController<AdsDebugActivity> adsDebug = Robolectric.buildActivity(AdsDebugActivity.class,
                shadowOf(developer).getNextStartedActivity()).setup();
        idle();
        assertTrue(((TextView) adsDebug.get().findViewById(R.id.ad_load_status_view)).getText().toString().contains("Rewarded Ad"));
        // The ads debug activity is run down to destroyed before the next screen opens.
        adsDebug.pause().stop().destroy();

        // Id 50 opens LicenseDebugActivity, whose view with id 3 opens DemoLicenseUpgradeActivity;
        // that screen's options list must hold the app's products.
        developer.findViewById(50).performClick();
        LicenseDebugActivity licenseDebug = Robolectric.buildActivity(LicenseDebugActivity.class,
                shadowOf(developer).getNextStartedActivity()).setup().get();
        licenseDebug.findViewById(3).performClick();
        DemoLicenseUpgradeActivity demo = Robolectric.buildActivity(DemoLicenseUpgradeActivity.class,
                shadowOf(licenseDebug).getNextStartedActivity()).setup().get();
        idle();
        assertTrue(demo.optionsAdapter.getItemCount() > 0);
        assertFalse(LicenseManager.getInstance().hasProLicense());
    }

    /**
     * Ten seconds of shadow time let delayed main-thread work run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /** A purchase flow starts, and a restore ends, on background threads. */
    private static void idleUntilToast() throws InterruptedException {
        // Polls up to 100 rounds, each sleeping 50 ms of real time and idling, about 5 seconds in
        // all, and stops as soon as any toast has shown. If none shows, it returns without failing
        // and the caller's assertion fails instead.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
    }
}

/*
 * One adapter object that serves several unrelated callback interfaces, each interpreting the
 * single owner field with its own cast. As a developer-menu listener, the owner is a
 * DeveloperActivity and each item id launches a debug screen or test action. As a billing
 * acknowledge listener, the owner is a string that gets logged. As a GAM native-ad listener, the
 * owner is a mapper that is filled from the loaded ad. As a Unity token listener, the owner is a
 * SignalCallbacks. An instance only works for the interface that matches its owner's type; any
 * other call fails on the cast.
 */
package app.dispatch;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import app.task.WebNotifyRunnable;

import com.velvotra.director.activity.AdsDebugActivity;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.applovin.impl.u4_2;
import com.google.ads.mediation.unity.UnityMediationAdapter;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.welvelix.license.ui.activity.LicenseDebugActivity;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.drasavik.common.ui.DeveloperActivity;
import com.drasavik.common.ui.MiscInfoActivity;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.drasavik.main.business.download.model.DownloadEntryData;
import com.drasavik.main.ui.activity.RateStartsActivity;
import com.drasavik.main.ui.activity.SetAsDefaultActivity;

import app.support.StoragePaths;
import app.network.CrashHandler;
import diagnostics.FileSharer;
import app.download3.DownloadManager2;
import app.review.InAppReviewHelper;
import app.log.Logger2;
import app.ui.listeners2.ReviewToastCallback;
import app.billing.InventoryLoader;
import app.adapters.NetworkPermissionWarning;
import notification.DownloadNotifier;
import ui.SelectionDialogController;
import gam.GamNativeAdMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DeveloperDebugCallbacks implements SelectionDialogController.SelectionListener, u4_2.b_2, IUnityAdsTokenListener, NativeAd.OnNativeAdLoadedListener, AcknowledgePurchaseResponseListener {
    public DeveloperDebugCallbacks(Object t) {
        owner = t;
    }

    /**
     * The object held for whichever callback this instance is registered as; its expected type
     * depends on the method invoked.
     */
    public final Object owner;

    @Override
    public final void a(boolean a, Object t1, Object t2) {
        // Forwards the owner, cast to Runnable, together with the three arguments to u4_2.b,
        // unchanged.
        u4_2.b((Runnable) owner, a, t1, t2);
    }

    @Override
    public final void onItemClick(int position, int id) {
        DeveloperActivity activity = (DeveloperActivity) owner;
        Intent intent;
        int flag = DeveloperActivity.DEFAULT_FLAG;

        // Only id matters; position is ignored. Cases that return do all their own work, while
        // cases that break set intent for the shared startActivity at the end.
        switch (id) {
            case 22:
                // The cache clear runs on the shared thread-pool executor, so the toast appears
                // straight away, before the clear has finished.
                new DeveloperActivity.ClearGlideCacheTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                Toast.makeText(activity, "Glide cache cleared!", 0).show();
                return;
            case 45:
                intent = new Intent(activity, AdsDebugActivity.class);
                break;
            case 48:
                Process.killProcess(Process.myPid());
                // falls through to opening the license debug screen
            case 50:
                intent = new Intent(activity, LicenseDebugActivity.class);
                // The license debug screen receives the SKU list JSON under the "sku_config"
                // extra.
                intent.putExtra("sku_config", AppLicenseUpgradeActivity.skuListJson());
                break;
            case 49:
                activity.startActivity(new Intent(activity, MiscInfoActivity.class));
                return;
            case 51:
                FileSharer.share(activity, CrashHandler.getCrashLogPath(activity));
                return;
            case 52:
                FileSharer.share(activity, StoragePaths.getLogsDir(activity) + "/log.txt");
                return;
            case 53:
                // The exception leaves onItemClick and propagates to whatever dispatched the
                // click.
                throw new DeveloperActivity.DeveloperRuntimeException("Test Exception Message");
            case 59:
                activity.startActivity(new Intent(activity, SetAsDefaultActivity.class));
                // falls through to the notification test
            case 55:
                // Posts one notification of each kind, using ids or values 1 to 5, followed by the
                // summary notification.
                DownloadNotifier.showResultNotification(activity, DownloadNotifier.ResultType.Success, 1L);
                DownloadNotifier.showResultNotification(activity, DownloadNotifier.ResultType.Failure, 2L);
                DownloadNotifier.showProgressNotification(3, activity);
                DownloadNotifier.showPausedNotification(4, activity);
                DownloadNotifier.showTaskNotification(activity, 5L);
                DownloadNotifier.showSummaryNotification(activity);
                return;
            case 60:
                // Each delay is measured from the click and uses a new Handler on the calling
                // thread's Looper. The progress dialog therefore appears at 5 s and is removed at
                // 15 s, which keeps it visible for about 10 s.
                new Handler().postDelayed(new ShowProgressDialogRunnable(activity), 5000);
                new Handler().postDelayed(new RemoveProgressDialogRunnable(activity), 15000);
                // falls through to creating the error download task
            case 61:
                // Builds a single download entry from fixed test values and queues it. The toast
                // labels the result an error download task.
                DownloadEntryData tmp2 = new DownloadEntryData();
                tmp2.fileName = "test.mp4";
                tmp2.savePath = StoragePaths.getDatedDir(activity) + "/test";
                tmp2.mimeType = "video/*";
                tmp2.url = "https://test.mp4";
                tmp2.webUrl = "test webUrl";
                tmp2.fileSize = 50000L;
                // addDownloads takes a list, so the lone entry is wrapped in an immutable
                // singleton list.
                DownloadManager2.getInstance().addDownloads(Collections.singletonList(tmp2));
                Toast.makeText(activity, "Create error download task", 0).show();
                return;
            case 62:
                // Runs a WebNotifyRunnable of kind 1 with the message "test" on DownloadNotifier's
                // executor instead of on the click thread.
                DownloadNotifier.executor.execute(new WebNotifyRunnable(1, activity, "test"));
                return;
            case 63:
                RateStartsActivity.startRateStarsActivity(activity);
                return;
            case 64:
                Logger2 logger = RateStartsActivity.LOG;
                // Requests an in-app review; the result goes to a ReviewToastCallback bound to
                // this activity.
                InAppReviewHelper.requestReview(activity, new ReviewToastCallback(activity));
                return;
            default:
                return;
        }
        // Reached only from cases 45 and 50, including 48, which falls into 50. Each of these sets
        // intent and then breaks.
        activity.startActivity(intent);
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // In this role the owner is a String, which is appended to both log messages after ",
        // token: ".
        String productId = (String) owner;
        Logger2 logger = InventoryLoader.LOG;
        int response = billingResult.getResponseCode();
        // Response code 0 is the Play Billing OK code; any other code is logged as a failure
        // together with its number.
        if (response == 0) {
            NetworkPermissionWarning.sendConcatenated("AcknowledgePurchase success, token: ", productId, logger);
        } else {
            logger.error("AcknowledgePurchase failed: " + response + ", token: " + productId, null);
        }
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        GamNativeAdMapper tmp2 = (GamNativeAdMapper) owner;
        Log.d("$GamNativeAd", "onAdLoaded");
        String headline = nativeAd.getHeadline();
        // Each optional asset is copied only when non-null, so any field the ad lacks keeps
        // whatever the mapper already holds.
        if (headline != null) {
            tmp2.setHeadline(headline);
        }

        String body = nativeAd.getBody();
        if (body != null) {
            tmp2.setBody(body);
        }

        String callToAction = nativeAd.getCallToAction();
        if (callToAction != null) {
            tmp2.setCallToAction(callToAction);
        }

        com.google.android.gms.ads.nativead.NativeAd.Image icon = nativeAd.getIcon();
        if (icon != null) {
            // The icon is wrapped in GamNativeAdMapper.ImageWrapper so the nativead image fits the
            // mapper's image type.
            tmp2.setIcon(new GamNativeAdMapper.ImageWrapper(icon));
        }

        List<NativeAd.Image> images = nativeAd.getImages();
        // Images are set only when the ad has at least one, so an empty list leaves the mapper's
        // images untouched.
        if (images.size() > 0) {
            // The list is typed with the formats NativeAd.Image, and every ad image is wrapped to
            // fit that type.
            ArrayList<com.google.android.gms.ads.formats.NativeAd.Image> list = new ArrayList<>();

            for (com.google.android.gms.ads.nativead.NativeAd.Image image : images) {
                list.add(new GamNativeAdMapper.ImageWrapper(image));
            }

            tmp2.setImages(list);
        }

        Double starRating = nativeAd.getStarRating();
        if (starRating != null) {
            tmp2.setStarRating(nativeAd.getStarRating());
        }

        String store = nativeAd.getStore();
        if (store != null) {
            tmp2.setStore(nativeAd.getStore());
        }

        String advertiser = nativeAd.getAdvertiser();
        if (advertiser != null) {
            tmp2.setAdvertiser(nativeAd.getAdvertiser());
        }

        String price = nativeAd.getPrice();
        if (price != null) {
            tmp2.setPrice(nativeAd.getPrice());
        }

        // The AdChoicesView is built from the ad configuration's context, then stored on the
        // mapper and installed as its AdChoices content.
        tmp2.adChoicesView = new AdChoicesView(tmp2.adConfiguration.getContext());
        tmp2.setAdChoicesContent(tmp2.adChoicesView);
        tmp2.setOverrideClickHandling(true);
        tmp2.nativeAd = nativeAd;
        // All mapper fields, including nativeAd, are set before onSuccess is called, so the load
        // callback receives a fully filled mapper. The callback it returns is kept as adCallback.
        tmp2.adCallback = tmp2.loadCallback.onSuccess(tmp2);
    }

    @Override
    public final void onUnityAdsTokenReady(String token) {
        SignalCallbacks tmp3 = (SignalCallbacks) owner;
        // Forwards the Unity token together with the owner's SignalCallbacks to
        // UnityMediationAdapter.a.
        UnityMediationAdapter.a(tmp3, token);
    }
}

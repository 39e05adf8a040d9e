/*
 * Runnable chosen by kind. Kind 0 passes a function and an nh_2 to oh_2.a. Any other kind builds
 * and shows a website notification for a page URL. That path checks a remote config switch, then
 * picks one random entry from a remote config list for a video URL and a cover image URL. It loads
 * the cover as a center-cropped, rounded bitmap by blocking on Glide. Finally it posts the
 * notification to the main thread with whatever bitmap it got.
 */
package app.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.inmobi.media.nh_2;
import com.inmobi.media.oh_2;

import java.util.Random;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;

import app.adapters.LogBuilderHelper;
import app.log.Logger2;
import app.log.MainThreadPoster;
import notification.DownloadNotifier;
import app.remoteconfig.ConfigArray;
import app.remoteconfig.ConfigObject;
import app.remoteconfig.RemoteConfig;
import app.util.DimenUtils;
import kotlin.jvm.functions.Function1;

public final class WebNotifyRunnable implements Runnable {
    public final int kind;
    public final Object thunk;
    public final Object second;

    public WebNotifyRunnable(int kind, Object obj, Object obj1) {
        this.kind = kind;
        this.thunk = obj;
        this.second = obj1;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                oh_2.a((Function1)this.thunk, (nh_2)this.second);
                return;
            default:
                // This branch needs a Context in thunk and the page URL in second.
                sendWebsiteNotification((Context)this.thunk, (String)this.second);
        }
    }

    /**
     * The thumbnail fetch blocks on get() until loading ends, so calling this on the main thread
     * would stall that thread; only the final display is posted there.
     */
    private static void sendWebsiteNotification(Context context, String pageUrl) {
        Logger2 logger = DownloadNotifier.logger;
        Logger2 log = DownloadNotifier.logger;
        // The switch defaults to true, so a missing config key leaves notifications enabled.
        if (!RemoteConfig.getInstance().getBoolean("app", "WebNotifyEnabled", true)) {
            logger.debug("==> Website notify is disabled");
        } else {
            ConfigArray configArray = RemoteConfig.getInstance().getArray("app", "WebNotifyUrlList");
            DownloadNotifier.WebsiteNotificationData websiteNotificationData = new DownloadNotifier.WebsiteNotificationData();
            String str = "";
            try {
                // A null or empty list leaves both URLs empty, which ends the method at the
                // empty-URL check below.
                if (configArray != null) {
                    JSONArray notificationArray = configArray.json;
                    if (notificationArray.length() != 0) {
                        // nextInt(length) picks an index from 0 to length - 1; with 3 entries,
                        // each of 0, 1 and 2 is equally likely.
                        ConfigObject notificationObject = configArray.getObject(new Random().nextInt(notificationArray.length()));
                        // A null entry or a missing key yields an empty string, so the
                        // notification is then skipped as empty.
                        websiteNotificationData.videoUrl = notificationObject != null ? notificationObject.getString("videoUrl", "") : "";
                        websiteNotificationData.coverImageUrl = notificationObject != null ? notificationObject.getString("coverImageUrl", "") : str;
                    } else {
                        websiteNotificationData.videoUrl = "";
                        websiteNotificationData.coverImageUrl = "";
                    }
                } else {
                    websiteNotificationData.videoUrl = "";
                    websiteNotificationData.coverImageUrl = "";
                }
            } catch (Exception e) {
                // A parsing failure is only logged; the fields keep whatever values they had, and
                // the empty check below still decides what happens.
                log.error("jsonArray error", e);
            }
            // With no video URL there is no notification and no thumbnail fetch.
            if (TextUtils.isEmpty(websiteNotificationData.videoUrl)) {
                logger.debug("websiteNotificationData is empty");
            } else {
                String thumbnailUrl = websiteNotificationData.coverImageUrl;
                BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
                // The corner radius is given in dp and converted to pixels before the transform is
                // built.
                int cornerRadius = DimenUtils.dpToPx(6.0f);
                // Center crop runs before rounding, so the corners are cut from the already
                // cropped image.
                Transformation[] transformations = {new CenterCrop(), new RoundedCorners(cornerRadius)};
                RequestOptions requestOptions2 = requestOptions.transform(new MultiTransformation<>(transformations));

                Bitmap thumb;
                try {
                    // Integer.MIN_VALUE for both sizes is Glide's Target.SIZE_ORIGINAL, so the
                    // image is loaded at its own size before the transforms apply.
                    thumb = com.bumptech.glide.Glide.with(context).asBitmap().apply(requestOptions2)
                            .load(thumbnailUrl).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                } catch (ExecutionException | InterruptedException e) {
                    // A failed or interrupted load is logged, and the method continues with a null
                    // bitmap instead of dropping the notification.
                    logger.error(null, e);
                    thumb = null;
                }
                // The notification is still shown without a thumbnail; only the failure is logged,
                // together with the cover URL.
                if (thumb == null) {
                    LogBuilderHelper.appendAndLog(new StringBuilder("fetch thumbnail failed, thumbnailUrl: "), websiteNotificationData.coverImageUrl, logger);
                }
                // The lambda needs an effectively final copy, because thumb is assigned in two
                // places.
                Bitmap finalThumb = thumb;
                // The notification is shown on the main thread once loading has finished.
                MainThreadPoster.post(() -> {
                    DownloadNotifier.showWebsiteNotification(context, finalThumb, websiteNotificationData, pageUrl);
                });
            }
        }
    }
}

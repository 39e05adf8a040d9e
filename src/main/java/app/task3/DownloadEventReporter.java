/*
 * Sends analytics for a user-triggered download, using state fixed in the constructor. run first
 * turns the item types and the optional videos array into an image count and a video count. It
 * then sends a generic "user_trigger_download" event when either count is nonzero. Next it sends
 * one "download_from_app" event, or, for website downloads, a pair of events for images and a pair
 * for videos, each only when that count is positive. Finally, a platform equal to the instagram or
 * facebook string resource adds a DetectUrlTracker click report and a platform-specific event.
 */
package app.task3;

import android.util.SparseArray;

import app.adapters.MapBuilder;
import analytics.AnalyticsTracker;
import browser.DetectUrlTracker;
import app.log.MainThreadPoster;
import model.DownloadItem;
import app.network.VideoHelper;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.List;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class DownloadEventReporter implements Runnable {
    public final String platform;
    public final String webUrl;
    public final List items;
    public final boolean fromWebsite;
    public final SparseArray videos;

    public DownloadEventReporter(final boolean fromWebsite, final List items, final SparseArray videos, final String webUrl, final String platform) {
        this.fromWebsite = fromWebsite;
        this.items = items;
        this.videos = videos;
        this.webUrl = webUrl;
        this.platform = platform;
    }

    @Override
    public final void run() {
        final boolean fromWebsite = this.fromWebsite;
        // 1 marks a website download and 2 an app download. The value picks the "source" label in
        // the generic event and is also sent as "1" or "2" in the browser events.
        final int sourceType = fromWebsite ? 1 : 2;
        final List items = this.items;
        int nVideo = 0;
        int nAudio = 0;
        // Items of type 2 count toward the videos, items of type 4 toward neither images nor videos
        if (items != null && items.size() > 0) {
            // Unchecked cast: every element must be a DownloadItem, or ClassCastException is
            // thrown.
            for (final DownloadItem downloadItem : (List<DownloadItem>) items) {
                if (downloadItem.type == 2) {
                    ++nAudio;
                }
                else if (downloadItem.type == 4) {
                    ++nVideo;
                }
            }
        }
        int imageCount = 0;
        if (items != null) {
            // Worked example: 5 items, two of type 2 and one of type 4, give imageCount 5 - 2 - 1
            // = 2. With a videos array of size 3, videoCount is 3 + 2 = 5.
            imageCount = items.size() - nAudio - nVideo;
        }
        int videoCount;
        // A null videos array adds nothing, so videoCount then equals the type-2 count alone.
        if (this.videos != null) {
            videoCount = this.videos.size() + nAudio;
        }
        else {
            videoCount = nAudio;
        }
        final String webUrl = this.webUrl;
        // Nothing is counted when items is empty or null and videos is null or empty, so the
        // generic event is skipped.
        if (imageCount != 0 || videoCount != 0) {
            DetectUrlTracker.getInstance();
            // This event replaces a null webUrl with an empty string and takes the host from
            // VideoHelper.extractHost. The later events pass webUrl unchanged and use
            // StringUtils.getHost2.
            final String url = (webUrl == null) ? "" : webUrl;
            String fileType = "";
            String source = null;
            switch (sourceType) {
                case 1: {
                    source = "website";
                    break;
                }
                case 2: {
                    source = "app";
                    break;
                }
                default: {
                    source = "";
                    break;
                }
            }
            if (imageCount > 0 && videoCount > 0) {
                fileType = "both";
            }
            else if (imageCount > 0) {
                fileType = "image";
            }
            else if (videoCount > 0) {
                fileType = "video";
            }
            final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            final HashMap map = MapBuilder.of("file_type", fileType, "source", source);
            map.put("web_url", url);
            map.put("host", VideoHelper.extractHost(url));
            map.put("common_js_version", DetectUrlTracker.getCommonJsVersion());
            map.put("host_js_version", DetectUrlTracker.getHostJsVersion(url));
            map.put("app_version_code", DetectUrlTracker.getAppVersionCode());
            tracker.trackEvent("user_trigger_download", map);
        }
        // App downloads send only this event, keyed by platform and url, whatever the counts are.
        if (!fromWebsite) {
            AnalyticsTracker.getInstance().trackEvent("download_from_app", MapBuilder.of("app", this.platform, "url", webUrl));
        }
        else {
            // Each media kind sends two events, one with host and source and one with the count,
            // so a download with both kinds sends four.
            if (imageCount > 0) {
                DetectUrlTracker.getInstance();
                final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                final HashMap map = com.google.android.gms.internal.ads.e_2.b("web_url", webUrl);
                map.put("host", StringUtils.getHost2(webUrl));
                map.put("source", String.valueOf(sourceType));
                tracker.trackEvent("download_image_in_browser", map);
                final AnalyticsTracker tracker2 = AnalyticsTracker.getInstance();
                final HashMap map2 = com.google.android.gms.internal.ads.e_2.b("web_url", webUrl);
                map2.put("web_url_host", StringUtils.getHost2(webUrl));
                map2.put("count", String.valueOf(imageCount));
                tracker2.trackEvent("click_image_download_button_v2", map2);
            }
            if (videoCount > 0) {
                DetectUrlTracker.getInstance();
                final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                final HashMap map = com.google.android.gms.internal.ads.e_2.b("web_url", webUrl);
                map.put("host", StringUtils.getHost2(webUrl));
                map.put("source", String.valueOf(sourceType));
                tracker.trackEvent("download_video_in_browser", map);
                final AnalyticsTracker tracker2 = AnalyticsTracker.getInstance();
                final HashMap map2 = com.google.android.gms.internal.ads.e_2.b("web_url", webUrl);
                map2.put("web_url_host", StringUtils.getHost2(webUrl));
                map2.put("count", String.valueOf(videoCount));
                tracker2.trackEvent("click_video_download_button_v2", map2);
            }
        }
        final String platform = this.platform;
        if (platform != null) {
            // The platform is compared with localized string resources, so this block runs for
            // website and app downloads alike. A null platform skips it.
            if (platform.equals(MainThreadPoster.appContext.getString(R.string.instagram))) {
                DetectUrlTracker.getInstance();
                DetectUrlTracker.reportDownloadClick(imageCount, videoCount, this.platform, this.webUrl);
                DetectUrlTracker.getInstance();
                final int ordinal = androidx.datastore.preferences.protobuf.v_2.a(2);
                // The event depends on the int returned by v_2.a: 0 sends the fb event, 1 sends
                // the ins event, and any other value sends neither.
                if (ordinal == 0) {
                    AnalyticsTracker.getInstance().trackEvent("click_download_for_fb", null);
                }
                else if (ordinal == 1) {
                    AnalyticsTracker.getInstance().trackEvent("click_download_for_ins", null);
                }
            }
            else if (this.platform.equals(MainThreadPoster.appContext.getString(R.string.facebook))) {
                DetectUrlTracker.getInstance();
                DetectUrlTracker.reportDownloadClick(imageCount, videoCount, this.platform, this.webUrl);
                DetectUrlTracker.getInstance();
                final int ordinal2 = androidx.datastore.preferences.protobuf.v_2.a(1);
                if (ordinal2 == 0) {
                    AnalyticsTracker.getInstance().trackEvent("click_download_for_fb", null);
                }
                else if (ordinal2 == 1) {
                    AnalyticsTracker.getInstance().trackEvent("click_download_for_ins", null);
                }
            }
        }
    }
}

/*
 * Builds and sends analytics events about URL detection and downloads: detection failures and
 * successes, button clicks, cancels, download clicks and video download starts. Each report method
 * fills a HashMap of string parameters and passes it to AnalyticsTracker under a fixed event name.
 * Most of them first turn null or empty inputs into empty strings. matchDetectRule maps a URL to a
 * rule name using regex patterns from remote config. The version helpers supply extra fields for
 * failure reports. Every method is static, so the singleton from getInstance carries only the
 * sizeRanges labels.
 */
package browser;

import android.content.Context;
import android.text.TextUtils;

import androidx.datastore.preferences.protobuf.v_2;

import analytics.AnalyticsTracker;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.pridaria.WebMediaDetector;
import app.network.VideoHelper;
import app.remoteconfig.ConfigArray;
import app.remoteconfig.ConfigObject;
import app.remoteconfig.RemoteConfig;
import app.util.AppUtils;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class DetectUrlTracker {

    public static final Logger2 LOG = Logger2.forClass(DetectUrlTracker.class);

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    public static volatile DetectUrlTracker instance;

    /**
     * Bucket labels in steps of five, from under 5 up to exactly 100.
     */
    public final String[] sizeRanges = new String[]{
            "<5", "[5,10)", "[10,15)", "[15,20)", "[20,25)", "[25,30)",
            "[30,35)", "[35,40)", "[40,45)", "[45,50)", "[50,55)", "[55,60)",
            "[60,65)", "[65,70)", "[70,75)", "[75,80)", "[80,85)", "[85,90)",
            "[90,95)", "[95,100)", "100",
    };

    /**
     * Maps a count to a coarse label using exclusive upper bounds. Counts under 5, negatives
     * included, come back as their own number. Examples: 3 gives "3", 37 gives "[20,50)", 9999
     * gives "[5000,10000)" and 10000 gives ">10000".
     */
    public static String getSizeRange(int count) {
        if (count < 5) {
            return String.valueOf(count);
        } else if (count < 10) {
            return "[5,10)";
        } else if (count < 20) {
            return "[10,20)";
        } else if (count < 50) {
            return "[20,50)";
        } else if (count < 100) {
            return "[50,100)";
        } else if (count < 500) {
            return "[100,500)";
        } else if (count < 1000) {
            return "[500,1000)";
        } else if (count < 5000) {
            return "[1000,5000)";
        } else if (count < 10000) {
            return "[5000,10000)";
        } else {
            return ">10000";
        }
    }

    /**
     * Returns the name of the first remote-config entry whose pattern matches the whole URL. It
     * returns null for a null or empty URL, a missing config array or no match.
     */
    public static String matchDetectRule(String webUrl) {
        if (TextUtils.isEmpty(webUrl)) {
            return null;
        }
        // The array is looked up under the keys "vd" and "DetectTrack"; entries are scanned in
        // order, so an earlier rule wins over a later one.
        ConfigArray configArray = RemoteConfig.getInstance().getArray("vd", "DetectTrack");
        if (configArray != null) {
            int array_size = configArray.json.length();
            for (int i = 0; i < array_size; i++) {
                ConfigObject obj = configArray.getObject(i);
                String name = obj.getString("name", null);
                String pattern = obj.getString("pattern", null);
                if (name != null && pattern != null) {
                    LOG.debug("name = " + name + ", pattern = " + pattern);
                }
                // Entries with no pattern are skipped. An entry whose pattern matches but has no
                // name returns null, which the caller cannot tell apart from no match.
                if (pattern != null) {
                    try {
                        boolean isMatch = Pattern.matches(pattern, webUrl);
                        LOG.debug("isMatch pattern: " + isMatch);
                        if (isMatch) {
                            return name;
                        }
                    } catch (PatternSyntaxException e) {
                        // A malformed pattern is logged and the loop moves on to the next entry.
                        LOG.error(null, e);
                    }
                }
            }
        }
        return null;
    }

    public static void reportDetectFail(String url, String error_code) {
        // A null or empty URL is reported as an empty string, so no parameter is null.
        String detect_url = "";
        if (!TextUtils.isEmpty(url)) {
            detect_url = url;
        }
        String web_url_host = "";
        // The host stays empty when extractHost yields nothing; otherwise extractHost runs a
        // second time to get the stored value.
        if (!TextUtils.isEmpty(VideoHelper.extractHost(detect_url))) {
            web_url_host = VideoHelper.extractHost(detect_url);
        }
        String common_js_version = getCommonJsVersion();
        String host_js_version = getHostJsVersion(detect_url);
        String log = "detectFromAppFail. url = " + detect_url + ". errorCode = " + error_code;
        LOG.debug(log);
        HashMap<String, Object> params = new HashMap<>();
        // The source is always "app" for this event.
        params.put("source", "app");
        params.put("common_js_version", common_js_version);
        params.put("host_js_version", host_js_version);
        params.put("app_version_code", getAppVersionCode());
        params.put("web_url", detect_url);
        params.put("host", web_url_host);
        params.put("error_code", error_code);
        AnalyticsTracker.getInstance().trackEvent("detect_fail_auto_report", params);
    }

    public static void reportDetectSuccess(String app, String url) {
        String log = "detectFromAppSuccess. app = " + app + ". url = " + url;
        LOG.debug(log);
        HashMap<String, Object> params = new HashMap<>();
        params.put("app", app);
        params.put("url", url);
        AnalyticsTracker.getInstance().trackEvent("detect_url_from_app_success_v1", params);
    }

    /**
     * Looks up this app's own package version through MainThreadPoster.context, which must already
     * be set. It falls back to "0" when the lookup returns null.
     */
    public static String getAppVersionCode() {
        Context context = MainThreadPoster.context;
        AppUtils.VersionInfo2 pvi = AppUtils.getPackageVersion(context, context.getPackageName());
        if (pvi != null) {
            return String.valueOf(pvi.versionCode);
        } else {
            return String.valueOf(0);
        }
    }

    /**
     * Returns an empty string when the global config is null or empty; otherwise the detector is
     * queried again for the returned value.
     */
    public static String getCommonJsVersion() {
        String commonJs = WebMediaDetector.getGlobalConfig();
        return TextUtils.isEmpty(commonJs) ? "" : WebMediaDetector.getGlobalConfig();
    }

    /**
     * Same pattern as getCommonJsVersion, but for the tag tied to the given URL.
     */
    public static String getHostJsVersion(String url) {
        String hostJs = WebMediaDetector.getJsVersionTag(url);
        return TextUtils.isEmpty(hostJs) ? "" : WebMediaDetector.getJsVersionTag(url);
    }

    /**
     * Double-checked locking: the synchronized block runs only while no instance exists, and the
     * second check stops two racing threads from both creating one.
     */
    public static DetectUrlTracker getInstance() {
        if (instance == null) {
            synchronized (DetectUrlTracker.class) {
                if (instance == null) {
                    instance = new DetectUrlTracker();
                }
            }
        }
        return instance;
    }

    /**
     * The source is first passed through v_2.a. A result of 0 sends source "2" and a result of 1
     * sends source "1"; any other result sends no event.
     */
    public static void reportButtonClick(int source) {
        switch (v_2.a(source)) {
            case 0: {
                HashMap<String, Object> params = new HashMap<>();
                params.put("source", String.valueOf(2));
                AnalyticsTracker.getInstance().trackEvent("js_button_click", params);
                break;
            }
            case 1: {
                HashMap<String, Object> params = new HashMap<>();
                params.put("source", String.valueOf(1));
                AnalyticsTracker.getInstance().trackEvent("js_button_click", params);
                break;
            }
        }
    }

    /**
     * long_time is "1" when longTime is true and "0" otherwise. The source mapping works as in
     * reportButtonClick, and other results send nothing.
     */
    public static void reportButtonDetectCancel(int source, String web_url, boolean longTime) {
        String url = "";
        if (web_url != null && !TextUtils.isEmpty(web_url)) {
            url = web_url;
        }
        String interval;
        if (longTime) {
            interval = String.valueOf(1);
        } else {
            interval = String.valueOf(0);
        }
        switch (v_2.a(source)) {
            case 0: {
                HashMap<String, Object> params = new HashMap<>();
                params.put("source", String.valueOf(2));
                params.put("web_url", url);
                params.put("long_time", interval);
                AnalyticsTracker.getInstance().trackEvent("js_button_detect_cancel", params);
                break;
            }
            case 1: {
                HashMap<String, Object> params = new HashMap<>();
                params.put("source", String.valueOf(1));
                params.put("web_url", url);
                params.put("long_time", interval);
                AnalyticsTracker.getInstance().trackEvent("js_button_detect_cancel", params);
                break;
            }
        }
    }

    /**
     * A null or empty URL or source becomes an empty string; the counts are sent as decimal
     * strings.
     */
    public static void reportDownloadClick(int imageCount, int videoCount, String source, String webUrl) {
        if (webUrl == null || TextUtils.isEmpty(webUrl)) {
            webUrl = "";
        }
        if (source == null || TextUtils.isEmpty(source)) {
            source = "";
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("web_url", webUrl);
        params.put("image_count", String.valueOf(imageCount));
        params.put("video_count", String.valueOf(videoCount));
        AnalyticsTracker.getInstance().trackEvent("js_button_click_download", params);
    }

    /**
     * Logs every input, then sends either the guide-page event or download_video_start_v2, never
     * both.
     */
    public static void reportVideoDownloadStart(int quality, int source, String web_url, String web_url_host, String interval) {
        String msg = "startDownloadVideo. web_url = " + web_url + ". host = " + web_url_host + ". quality = " + quality + ". source = " + source + ". duration_interval = " + interval;
        LOG.debug(msg);
        // URLs ending with the bundled guide page path send only navigation_download_start, with
        // no parameters, and return early.
        if (web_url != null && web_url.endsWith("file:///android_asset/guide/index.html")) {
            LOG.debug("startNavigationTryDownload");
            AnalyticsTracker.getInstance().trackEvent("navigation_download_start", null);
            LOG.debug("navigationUrl. Needn't send event");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // Text fields go through defaultIfEmpty with an empty default; quality and source are sent
        // as decimal strings.
        params.put("web_url", StringUtils.defaultIfEmpty(web_url, ""));
        params.put("web_url_host", StringUtils.defaultIfEmpty(web_url_host, ""));
        params.put("interval", StringUtils.defaultIfEmpty(interval, ""));
        params.put("quality", String.valueOf(quality));
        // use_vpn is "yes" or "no", as AppUtils.isVpnConnected reports for the main context at
        // send time.
        params.put("use_vpn", AppUtils.isVpnConnected(MainThreadPoster.context) ? "yes" : "no");
        params.put("source", String.valueOf(source));
        AnalyticsTracker.getInstance().trackEvent("download_video_start_v2", params);
    }
}

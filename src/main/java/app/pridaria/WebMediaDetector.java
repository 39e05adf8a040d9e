/*
 * Finds downloadable media in WebViews by combining page scripts with inspection of the URLs the
 * page requests. addJsInterfaces exposes three bridges that page scripts call; they mostly post
 * work through MainThreadPoster or run it on pools. detectMediaUrl sorts requested URLs: m3u8
 * candidates go to handleM3u8Url, which removes duplicates and either injects the URL now or
 * queues it until the page or background view is marked loaded. Everything else is probed on
 * workerPool. onUrlLoading resets per-page state before onUrlLoaded starts work, and
 * BgWebViewLoader loads one URL at a time in the background view. Whenever
 * listener.isCommonLoaded(view) is true, the background flags and queues are used.
 */
package app.pridaria;

import ads.callbacks.TaskRunnable;

import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.adapters.StringJoiner;
import app.adapters.LogBuilderHelper;
import app.adapters.NetworkPermissionWarning;
import app.log.InstallReferrerHelper;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.ThreadPools;
import app.log.TrackerApplication;
import app.remoteconfig.RemoteConfig;
import app.support.ConfigPrefs;
import app.task.AssetTask;
import app.task3.CloudDriveNotifyTask;
import app.task3.GenericSwitchTask;
import app.update.JsInjectTask;
import app.util.StringUtils;
import appinfo.AppInfo;
import browser.BrowserConfig;
import text.StringFormat;
import app.util.LogFormatter;
import mediaresult.ImageUrlFetchedResult;
import mediaresult.VideoUrlFetchedResult;

import com.applovin.impl.na_2;
import com.ironsource.mediationsdk.x_2;
import com.ironsource.sdk.controller.a0_2;
import com.ironsource.sdk.controller.c0_2;
import com.ironsource.sdk.controller.h0_2;

import dialogtasks.DismissLoadingTask;
import loadingtasks.ShowLoadingTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detects media urls in webview (eg. video, image) that can be downloaded, in general.
 */
public final class WebMediaDetector {
    public static final Logger2 logger;
    static {
        logger = Logger2.forClass(WebMediaDetector.class);
    }

    public static final int TYPE_PAGE = 1;
    public static final int TYPE_BACKGROUND = 2;
    public static final int TYPE_THIRD = 3;
    public static final int TYPE_FOURTH = 4;
    public static final int TYPE_FIFTH = 5;


    /**
     * Receives results and UI events, and also decides, through isCommonLoaded, whether a view is
     * treated as the background view.
     */
    public final JsInjectionListener listener;
    public final WhitelistParser configParser;
    /**
     * Three threads for the AdCallbacks probes that detectMediaUrl starts for non-m3u8 URLs.
     */
    public final ExecutorService workerPool;
    /**
     * Two threads for requestUrlInClient, so the script's bridge call returns without waiting for
     * the request.
     */
    public final ExecutorService jsPool;
    public boolean started = false;
    /**
     * pageLoaded and backgroundLoaded are read and written under the lock of the matching pending
     * list. While a flag is false, handleM3u8Url queues URLs instead of injecting them.
     * onUrlLoading sets both back to false.
     */
    public boolean pageLoaded = false;
    public boolean backgroundLoaded = false;
    /**
     * Each list holds m3u8 URLs found before its view was marked loaded, and also serves as the
     * lock for its flag.
     */
    public final CopyOnWriteArrayList<String> pendingPageUrls = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<String> pendingBackgroundUrls = new CopyOnWriteArrayList<>();
    /**
     * Exact m3u8 URL strings already handled for the current foreground page. It is cleared only
     * when the foreground view starts a new load.
     */
    public final HashSet detectedUrls = new HashSet();
    /**
     * A map from domain to a List of PatternRule, filled lazily from the cached global_config. It
     * stays null while the config is empty or unparsable, so the next detectMediaUrl call reads
     * the config again.
     */
    public HashMap urlPatterns;
    public final BgWebViewLoader bgLoader = new BgWebViewLoader();
    /**
     * A StringBuffer, whose appends are synchronized, so bridge threads can append at the same
     * time. When debugging is enabled, it is replaced on each foreground navigation.
     */
    public StringBuffer debugLog = new StringBuffer();
    /**
     * The parent url, title and info are handed to listener.onPatternsMatched when the script
     * reports a parent link.
     */
    public String parentUrl;
    public String parentTitle;
    public String parentInfo;
    /**
     * Static and replaced by every constructor call, so the most recently created detector's
     * JsFetcher is the one shared.
     */
    public static JsFetcher sharedHelper;

    public WebMediaDetector(JsInjectionListener listener) {
        this.listener = listener;
        sharedHelper = new JsFetcher();

        configParser = new WhitelistParser();
        workerPool = Executors.newFixedThreadPool(3);
        jsPool = Executors.newFixedThreadPool(2);
    }

    /**
     * Redirects the script's console.log calls to ThMediaJs.log, the name under which
     * addJsInterfaces registers MediaJsBridge, so script output reaches its log method.
     */
    public static String rewriteConsoleLog(String contents) {
        contents = contents.replace("console.log", "ThMediaJs.log");
        if (BrowserConfig.enabled) {
            NetworkPermissionWarning.sendConcatenated("js: ", contents, logger);
        }
        return contents;
    }

    /**
     * Returns versionTag from the cached global_config, or null when nothing is cached or
     * parseConfig returns null.
     */
    public static String getGlobalConfig() {
        TrackerApplication context = MainThreadPoster.app;
        String json = JsLoadRegistry.viderKey.getString(context, "global_config", null);
        if (!TextUtils.isEmpty(json)) {
            new WhitelistParser();
            WhitelistParser.JsConfig jsConfig = WhitelistParser.parseConfig(json);
            if (jsConfig != null) {
                return jsConfig.versionTag;
            }
        }

        return null;
    }

    /**
     * Reads the per-domain cache entry under "js_config_" plus the domain. It returns null when
     * nothing is cached or the JSON is invalid, and "" when the JSON has no version_tag, because
     * optString defaults to the empty string.
     */
    public static String getJsVersionTag(String url) {
        String domain = StringUtils.getDomain(url);
        Logger2 logger = new Logger2("ThMediaDownloadJsFetcher");
        new WhitelistParser();
        TrackerApplication context = MainThreadPoster.app;
        String json = JsLoadRegistry.viderKey.getString(context, "js_config_" + domain, null);
        if (json != null) {
            String versionTag = null;
            try {
                JSONObject jsonObject = new JSONObject(json);
                versionTag = jsonObject.optString("version_tag");
            } catch (JSONException e) {
                logger.error(null, e);
            }
            return versionTag;
        }
        else {
            return null;
        }
    }

    /**
     * Builds a JSON array with one object per URL, so ["a.m3u8","b.m3u8"] becomes
     * [{"m3u8_url":"a.m3u8"},{"m3u8_url":"b.m3u8"}]. It posts a JsInjectTask carrying that string
     * through MainThreadPoster. An empty list or a null view injects nothing.
     */
    public static void injectM3u8Urls(WebView backgroundWebView, final List m3u8Urls) {
        final int size = m3u8Urls.size();
        if (size != 0 && backgroundWebView != null) {
            JSONArray array = new JSONArray();
            Iterator iterator = m3u8Urls.iterator();

            while(iterator.hasNext()) {
                String m3u8Url = (String)iterator.next();
                JSONObject object = new JSONObject();

                try {
                    object.put("m3u8_url", m3u8Url);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }

                array.put(object);
            }

            String jsonString = array.toString();

            MainThreadPoster.post(new JsInjectTask(2, backgroundWebView, jsonString));
            if (BrowserConfig.enabled) {
                logger.debug("injectM3u8UrlJs, m3u8 url count: " + m3u8Urls.size());
            }
        }
        else if (BrowserConfig.enabled) {
            logger.debug("injectM3u8UrlJs:empty url return");
        }

    }

    /**
     * Tries three tests in order. A URL containing "m3u8" goes straight to handling. A URL
     * matching a whitelist rule for the page's host or domain is handled as m3u8 too. Everything
     * else passes the img/thumb and file-type exclusions before being probed on workerPool. An
     * empty URL is ignored.
     */
    public final void detectMediaUrl(WebView webView, String mediaUrl) {
        if(!TextUtils.isEmpty(mediaUrl)) {
            // The test is case-insensitive and looks anywhere in the URL, so both ".../index.M3U8"
            // and "...?type=m3u8" qualify.
            if (mediaUrl != null && mediaUrl.toLowerCase().contains("m3u8")) {
                handleM3u8Url(webView, mediaUrl);
            }
            else {
                String pageUrl = webView.getUrl();
                Map whitelistMap = null;
                if (urlPatterns == null) {
                    TrackerApplication context = MainThreadPoster.app;
                    String json = JsLoadRegistry.viderKey.getString(context, "global_config", null);
                    if (TextUtils.isEmpty(json)) {
                        whitelistMap = null;
                    } else {
                        logger.debug("Global config:" + json);
                        new WhitelistParser();
                        WhitelistParser.JsConfig jsConfig = WhitelistParser.parseConfig(json);
                        if(jsConfig != null) {
                            urlPatterns = jsConfig.m3u8UrlPatterns;
                        }
                        whitelistMap = urlPatterns;
                    }
                } else {
                    whitelistMap = urlPatterns;
                }
                if(whitelistMap != null) {
                    String pageDomain = StringUtils.getDomain(pageUrl);
                    if(pageDomain != null) {
                        // The host is checked before the domain, so its rules are tried first.
                        // When both are equal, the same rules are simply checked twice.
                        String domains[] = {StringUtils.getHost2(pageUrl), pageDomain};

                        for (String domain : domains) {
                            List tmpPatterns = (List) whitelistMap.get(domain);
                            if (tmpPatterns != null) {
                                Iterator iterator = tmpPatterns.iterator();

                                while (iterator.hasNext()) {
                                    WhitelistParser.PatternRule patternRule = (WhitelistParser.PatternRule) iterator.next();

                                    try {
                                        // Both regexes must match the whole string. The page URL
                                        // must fit referrerUrlRegexp and the request must fit
                                        // m3u8UrlRegexp. A rule with a bad regex is logged and the
                                        // next rule is tried.
                                        Pattern pagePattern = Pattern.compile(patternRule.referrerUrlRegexp);
                                        Matcher referrerMatcher = pagePattern.matcher(pageUrl);
                                        if (referrerMatcher.matches()) {
                                            Pattern urlPattern = Pattern.compile(patternRule.m3u8UrlRegexp);
                                            Matcher urlMatcher = urlPattern.matcher(mediaUrl);
                                            if (urlMatcher.matches()) {
                                                logger.debug("Fine m3u8 pattern");
                                                handleM3u8Url(webView, mediaUrl);
                                                // The first matching rule ends the method, so a
                                                // whitelisted URL is never probed on workerPool.
                                                return;
                                            }
                                        }
                                    } catch (PatternSyntaxException exception) {
                                        logger.error(null, exception);
                                    }
                                }
                            }
                        }
                    }
                }

                    // exclude some urls
                    logger.debug("detectM3u8UrlByContentType, url: " + mediaUrl);
                    if (mediaUrl.contains("img.") || mediaUrl.contains("thumb")) {
                        logger.debug("url contains img or thumb, exclude. url: " + mediaUrl);
                        return;
                    }
                    WebSettings settings = webView.getSettings();
                    String userAgent = settings.getUserAgentString();
                    StringBuilder builder = new StringBuilder();
                    String currentUrl = webView.getUrl();
                    Logger2 stringUtilsLogger = StringUtils.log;
                    // scheme and host of the current page
                    String origin = null;
                    if (currentUrl != null) {
                        Matcher originMatcher = Pattern.compile("(^https?://[^/]+)[/]?.*$").matcher(currentUrl);
                        if (originMatcher.matches()) {
                            origin = originMatcher.group(1);
                        }
                    }
                    String referPage = StringJoiner.join(builder, origin, "/");
                    // Any of these extensions anywhere in the URL excludes it. For example
                    // "/player.jsp" matches through ".js" followed by more text, and so does
                    // "/a.css?v=2".
                    String nonMediatypePattern = "^.*\\.(css|js|json|png|jpg|jpeg|gif|webp|ico|svg|woff|woff2|ttf|otf).*$";
                    Pattern pattern = Pattern.compile(nonMediatypePattern);
                    Matcher m =   pattern.matcher(mediaUrl);
                    if (!m.matches()) {
                        // Only URLs that passed every filter are probed, with the page's user
                        // agent and origin as the referer.
                        AdCallbacks detectUrlRunner = new AdCallbacks(this, webView, mediaUrl, userAgent, referPage);
                        workerPool.execute(detectUrlRunner);
                    }
                }
        }
    }

    /**
     * Drops exact duplicates for the current page. The flag check and the add happen under the
     * list's lock, so they cannot interleave with the reset in onUrlLoading.
     */
    public final void handleM3u8Url(WebView webView, String m3u8Url) {
        if(detectedUrls.contains(m3u8Url)) {
            return;
        }

        detectedUrls.add(m3u8Url);
        NetworkPermissionWarning.sendConcatenated("onM3U8Detected: ", m3u8Url, logger);
        // The background view's URLs follow backgroundLoaded and its list; any other view follows
        // pageLoaded.
        if(listener.isCommonLoaded(webView)) {
            synchronized(pendingBackgroundUrls) {
                if(backgroundLoaded) {
                    injectM3u8Urls(webView, Collections.singletonList(m3u8Url));
                }
                else {
                    pendingBackgroundUrls.add(m3u8Url);
                }
            }
        }
        else {
            synchronized(pendingPageUrls) {
                if(pageLoaded) {
                    injectM3u8Urls(webView, Collections.singletonList(m3u8Url));
                }
                else {
                    pendingPageUrls.add(m3u8Url);
                }
            }
        }
    }

    /**
     * Ignores a null view or url. Otherwise it hands per-page work to the high-priority pool. For
     * the background view it releases the latch that BgWebViewLoader may wait on. For other views
     * it records the load time in PendingUrlRegistry. The bundled guide page gets a fixed
     * single-item mp4 result, sent to onRulesLoaded directly.
     */
    public final void onUrlLoaded(final WebView webView, final String url) {
        NetworkPermissionWarning.sendConcatenated("onUrlLoaded: ", url, logger);
        if (!(webView == null || url == null)) {
            Runnable runner = new x_2(this, url, webView, 1);
            ThreadPools.highPriorityExecutor.execute(runner);
            if(this.listener.isCommonLoaded(webView)) {
                this.bgLoader.getClass();
                logger.debug("BgWebView. Bg webview loaded");
                CountDownLatch latch = this.bgLoader.latch;
                if(latch != null) {
                    latch.countDown();
                }
            } else {
                PendingUrlRegistry.timestamps.put(url, SystemClock.elapsedRealtime());
                // The static timer is created once and then runs ExpiryCleanupTask every 1000 ms,
                // starting immediately.
                if (PendingUrlRegistry.cleanupTimer == null) {
                    (PendingUrlRegistry.cleanupTimer = new Timer()).schedule(new ExpiryCleanupTask(), 0L, 1000L);
                }
            }

            if (url.equalsIgnoreCase("file:///android_asset/guide/index.html")) {
                VideoUrlFetchedResult urlFetchedResult = new VideoUrlFetchedResult();
                urlFetchedResult.url = "file:///android_asset/guide/index.html";
                urlFetchedResult.title = "How to download by XDownloader";
                urlFetchedResult.posterUrl = "file:///android_asset/guide/assets/poster.jpg";
                urlFetchedResult.duration = "01:00";
                VideoUrlFetchedResult.VideoItem item = new VideoUrlFetchedResult.VideoItem();
                item.url = "file:///android_asset/guide/assets/guide.mp4";
                item.drm = false;
                item.format = "mp4";
                item.height = 480;
                urlFetchedResult.items = new ArrayList<>();
                urlFetchedResult.items.add(item);
                // Clears the pending entry recorded just above, since this page's result is
                // already complete.
                if (!TextUtils.isEmpty(urlFetchedResult.url)) {
                    PendingUrlRegistry.remove(urlFetchedResult.url);
                }
                logger.debug("Sample asset url recorded.");
                this.listener.onRulesLoaded(urlFetchedResult);
            }
        }
    }

    /**
     * A foreground navigation clears queued page URLs, the duplicate set, pageLoaded and the
     * background load queue, and restarts the debug log. Background state is reset on every
     * navigation, whichever view it comes from.
     */
    public final void onUrlLoading(WebView webView, final String url) {
        NetworkPermissionWarning.sendConcatenated("onUrlLoading: ", url, logger);
        if(!listener.isCommonLoaded(webView)) {
            synchronized(pendingPageUrls) {
                pendingPageUrls.clear();
                detectedUrls.clear();
                pageLoaded = false;
            }

            // Only queued loads are dropped; a load already held in pendingLoad is left alone.
            bgLoader.queue.clear();
            if(ConfigPrefs.isDebugEnabled(MainThreadPoster.app)) {
                debugLog = new StringBuffer();
                debugLog.append("referer url: ").append(url);
            }
        }
        synchronized(pendingBackgroundUrls) {
            pendingBackgroundUrls.clear();
            backgroundLoaded = false;
        }
    }

    /**
     * Skips the fetch only when no fetch is forced, the remote interval is positive, common JS is
     * cached, and the last request time is positive and less than one interval ago. For example,
     * an interval of 3600000 with a request 600000 ms ago keeps the cache. A negative elapsed
     * time, as after a clock change, triggers a fetch.
     */
    public final void fetchCommonJs() {
        RemoteConfig config = RemoteConfig.getInstance();
        long requestInterval = config.getLong(0L, "vd", "JsConfigRequestIntervalLimit");
        TrackerApplication context = MainThreadPoster.app;
        String jsString = JsLoadRegistry.viderKey.getString(context, "common_js", null);
        context = MainThreadPoster.app;
        boolean forceRequest = JsLoadRegistry.viderKey.getBoolean(context, "force_request_js", false);
        if (!forceRequest && requestInterval > 0L && (!TextUtils.isEmpty(jsString))) {
            context = MainThreadPoster.app;
            long lastRequestTime = JsLoadRegistry.viderKey.getLong(context, "common_js_request_time", 0L);
            if (lastRequestTime > 0L) {
                long timeInterval = System.currentTimeMillis() - lastRequestTime;
                if (timeInterval > 0L && timeInterval < requestInterval){
                    logger.debug("In the request interval limit. Return the cache common JS");
                    return;
                }
            }
        }
        na_2 detectJsRunner = new na_2(this, 3);
        ThreadPools.lowPriorityExecutor.execute(detectJsRunner);
    }

    /**
     * Registers all three bridges on the view. Scripts call them as ThVideoDownloadJs,
     * ThImageDownloadJs and ThMediaJs, and each bridge builds its log tag from type.
     */
    public final void addJsInterfaces(WebView backgroundWebView, int type) {
        backgroundWebView.addJavascriptInterface(new WebMediaDetector.VideoJsBridge(backgroundWebView, type), "ThVideoDownloadJs");
        backgroundWebView.addJavascriptInterface(new WebMediaDetector.ImageJsBridge(type), "ThImageDownloadJs");
        backgroundWebView.addJavascriptInterface(new WebMediaDetector.MediaJsBridge(backgroundWebView, type), "ThMediaJs");
    }

    /**
     * Loads URLs in the background view one at a time. pendingLoad is the active load, later
     * requests wait in a FIFO queue, and latch is counted down by onUrlLoaded when the background
     * view finishes.
     */
    public final class BgWebViewLoader {
        public PendingLoad pendingLoad;
        public CountDownLatch latch;
        public final LinkedBlockingQueue queue = new LinkedBlockingQueue();

        /**
         * When nothing is active, the request becomes pendingLoad and loads at once; otherwise it
         * waits in the queue.
         */
        public final void enqueue(String url, String headers) {
            NetworkPermissionWarning.sendConcatenated("BgWebView. Add url to be loaded in bg webview. Url: ", url, WebMediaDetector.logger);
            PendingLoad pendingLoad = this.pendingLoad;
            if(pendingLoad == null) {
                this.pendingLoad = new PendingLoad(url, headers);
                this.loadNext();
            } else {
                this.queue.offer(new PendingLoad(url, headers));
            }
        }

        public final void loadNext() {
            if(pendingLoad != null) {
                Logger2 logger = WebMediaDetector.logger;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("BgWebView. Load in bg webview. Url: ");
                stringBuilder.append(this.pendingLoad.url);
                stringBuilder.append(", headers: ");
                LogBuilderHelper.appendAndLog(stringBuilder, this.pendingLoad.headers, logger);
                HashMap headerMap = null;
                String headersJson = this.pendingLoad.headers;
                if(!TextUtils.isEmpty(headersJson)) {
                    try {
                        HashMap parsedHeaders = new HashMap<>();
                        JSONObject jsonObj = new JSONObject(headersJson);
                        Iterator<String> keys = jsonObj.keys();
                        while(keys.hasNext()) {
                            String key = keys.next();
                            // optString turns values that are not strings into text, so a number 5
                            // becomes the header value "5".
                            String value = jsonObj.optString(key);
                            parsedHeaders.put(key, value);
                        }
                        headerMap = parsedHeaders;
                    }
                    catch (JSONException e) {
                        WebMediaDetector.logger.error(null, e);
                    }
                }

                if(ConfigPrefs.isDebugEnabled(MainThreadPoster.app)) {
                    WebMediaDetector.this.debugLog.append("loadUrlInBackgroundWebView, url:").append(this.pendingLoad.url).append(", headers: ")
                        .append(this.pendingLoad.headers).append("\n");
                }

                WebMediaDetector.this.listener.onResult(this.pendingLoad.url, headerMap);
                com.applovin.impl.sdk.network.g_2 runner = new com.applovin.impl.sdk.network.g_2(this, 1);
                ThreadPools.normalPriorityExecutor.execute(runner);
            }
        }
    }

    /**
     * A mutable holder that the task posted to the main thread fills in, and that the waiting
     * bridge thread reads after the latch opens.
     */
    public static final class BooleanResult {
        public boolean value;
    }

    public final class ImageJsBridge {
        public final WebMediaDetector detector = WebMediaDetector.this;
        public final String tag;

        public ImageJsBridge(int type) {
            this.tag = StringFormat.concat(type, "WebView");
        }

        @JavascriptInterface
        public void log(String entry) {
            logger.debug(entry);
            if(ConfigPrefs.isDebugEnabled(MainThreadPoster.app)) {
                WebMediaDetector.this.debugLog.append(entry).append("\n");
            }

        }

        /**
         * Removes the failed url's pending entry and tells the listener the page has finished.
         */
        @JavascriptInterface
        public void onImageListFailedToFetch(String url, String errorMessage) {
            logger.error(com.mbridge.msdk.advanced.signal.c_2.e(new StringBuilder(), this.tag, " Failed to get video list. Error: ", errorMessage), null);
            if(!TextUtils.isEmpty(url)) {
                PendingUrlRegistry.remove(url);
            }

            JsInjectionListener listener = WebMediaDetector.this.listener;
            if(listener != null) {
                listener.onPageFinished();
            }

        }

        @JavascriptInterface
        public void onImageListFetched(String json) {
            String tag = this.tag;
            logger.debug(tag + " Image List: " + json);

            try {
                ImageUrlFetchedResult urlFetchedResult = new ImageUrlFetchedResult();
                JSONObject jsonObj = new JSONObject(json);
                urlFetchedResult.url = jsonObj.optString("web_url");
                urlFetchedResult.name = jsonObj.optString("name");
                urlFetchedResult.imageUrls = new ArrayList<>();
                JSONArray jsonArray = jsonObj.optJSONArray("image_url_list");
                if(jsonArray != null) {
                    for(int i = 0; i<jsonArray.length(); i++) {
                        String imageUrl = (String) jsonArray.get(i);
                        if (BrowserConfig.enabled) {
                            logger.debug(tag + " detect image url: " + imageUrl);
                        }

                        urlFetchedResult.imageUrls.add(imageUrl);
                    }
                }

                AssetTask task = new AssetTask(2, this, urlFetchedResult);
                MainThreadPoster.post(task);
            } catch (JSONException e) {
                logger.error(null, e);
            }

        }

        /**
         * Calls listener.onStart directly on the bridge thread, not through MainThreadPoster.
         */
        @JavascriptInterface
        public void onMediaListFinished() {
            JsInjectionListener listener = WebMediaDetector.this.listener;
            if(listener != null) {
                listener.onStart();
            }
            logger.debug(this.tag + " Check url finish");
        }
    }

    /**
     * An immutable load request; headers is the raw JSON string that loadNext parses.
     */
    public static final class PendingLoad {
        public final String url;
        public final String headers;

        public PendingLoad(String url, String headers) {
            this.url = url;
            this.headers = headers;
        }
    }

    /**
     * Bridge registered as ThVideoDownloadJs. It keeps its WebView so that DetectionTask can later
     * read that view's cookie, title and user agent.
     */
    public final class VideoJsBridge {
        public final WebMediaDetector detector = WebMediaDetector.this;
        public final String tag;
        public final WebView webView;

        /**
         * Both capability checks always answer true to the page script.
         */
        @JavascriptInterface
        public boolean doesSupportAudioSplitM3U8() {
            return true;
        }

        @JavascriptInterface
        public boolean doesSupportM3U8() {
            return true;
        }

        public VideoJsBridge(WebView backgroundWebView, int type) {
            this.webView = backgroundWebView;
            this.tag = StringFormat.concat(type, "WebView");
        }

        @JavascriptInterface
        public void log(String entry) {
            logger.debug(entry);
            if(ConfigPrefs.isDebugEnabled(MainThreadPoster.app)) {
                WebMediaDetector.this.debugLog.append(entry).append("\n");
            }

        }

        /**
         * Only removes the url's pending entry; the listener is not notified.
         */
        @JavascriptInterface
        public void onVideoListFailedToFetch(String url, String errorMessage) {
            logger.error(com.mbridge.msdk.advanced.signal.c_2.e(new StringBuilder(), this.tag, " Failed to get video list. Error: ", errorMessage), null);
            if(!TextUtils.isEmpty(url)) {
                PendingUrlRegistry.remove(url);
            }

        }

        @JavascriptInterface
        public void onVideoListFetched(String json) {
            if(ConfigPrefs.isDebugEnabled(MainThreadPoster.app)) {
                WebMediaDetector.this.debugLog.append("onVideoListFetched: ").append(json).append("\n");
            }
            logger.debug(this.tag + " onVideoListFetched: " + json);

            try {
                JSONObject jsonObject = new JSONObject(json);
                String webUrl = jsonObject.optString("web_url");
                if(TextUtils.isEmpty(webUrl)) {
                    return;
                }

                int index;
                if((index = webUrl.indexOf("#")) > 0) {
                    webUrl = webUrl.substring(0, index);
                }

                DetectionTask task = new DetectionTask(this, webUrl, jsonObject, 0);
                MainThreadPoster.post(task);
            } catch (JSONException exception) {
                logger.error(null, exception);
            }

        }
    }

    /**
     * Bridge registered as ThMediaJs, which also receives rewritten console.log output. Most
     * methods only log and post a task through MainThreadPoster, so the bridge thread returns at
     * once.
     */
    public final class MediaJsBridge {
        public final WebMediaDetector detector = WebMediaDetector.this;
        public final String tag;
        public final WebView webView;
        public final int viewType;

        public MediaJsBridge(WebView webView, int type) {
            super();
            this.webView = webView;
            this.tag = StringFormat.concat(type, "WebView");
            this.viewType = type;
        }

        @JavascriptInterface
        public void clearClientClipboardContent() {
            logger.debug(this.tag + " clearClientClipboardContent. ");
            TaskRunnable task = new TaskRunnable(this, 1);
            MainThreadPoster.post(task);
        }

        @JavascriptInterface
        public void copyToClipBoard(String url) {
            a0_2 task = new a0_2(4, this, url);
            MainThreadPoster.post(task);
        }

        /**
         * Blocks the bridge thread for up to one second while the posted task fills result. A
         * timeout or an interruption returns true.
         */
        @JavascriptInterface
        public boolean dismissLoadingV1() {
            if (ConfigPrefs.isDebugEnabled(MainThreadPoster.app)) {
                WebMediaDetector.this.debugLog.append("dismissLoading").append("\n");
            }

            final BooleanResult result = new BooleanResult();
            CountDownLatch countDownLatch = new CountDownLatch(1);

            DismissLoadingTask task = new DismissLoadingTask(this, result, countDownLatch, 1);
            MainThreadPoster.post(task);
            try {
                if(countDownLatch.await(1L, TimeUnit.SECONDS)) {
                    logger.debug("countDownLatch.await: " + result.value);
                    return result.value;
                }
            } catch (InterruptedException exception) {
                logger.error(null, exception);
                return true;
            }
            logger.debug("countDownLatch.await: " + true);
            return true;
        }


        /**
         * Returns listener.getJsVersion(), or "" when there is no listener.
         */
        @JavascriptInterface
        public String getClientClipboardContent() {
            logger.debug(this.tag + " getClientClipboardContent.");
            JsInjectionListener listener = WebMediaDetector.this.listener;
            String jsVersion = listener != null ? listener.getJsVersion() : "";
            return jsVersion;
        }

        @JavascriptInterface
        public String getInstallSource() {
            TrackerApplication context = MainThreadPoster.app;
            Logger2 referrerLogger = InstallReferrerHelper.logger;
            return InstallReferrerHelper.ReferrerPrefs.getInstallSource(context);
        }

        @JavascriptInterface
        public String getInstallTime() {
            // Sends the first-open time to the script as a decimal string.
            return String.valueOf(ConfigPrefs.getFirstOpenTime(MainThreadPoster.app));
        }

        @JavascriptInterface
        public String getProductCode() {
            return "wdownloader";
        }

        @JavascriptInterface
        public String getVersionCode() {
            Logger2 appInfoLogger = AppInfo.logger;
            return String.valueOf(10651);
        }

        /**
         * Returns the type given to the constructor, the same value used in the tag.
         */
        @JavascriptInterface
        public int getWebViewType() {
            StringBuilder builder = new StringBuilder();
            builder.append("getWebViewType: ");
            int type = this.viewType;
            LogFormatter.appendAndDebug(builder, type, logger);
            return type;
        }

        @JavascriptInterface
        public void loadUrlInBackgroundWebView(String url) {
            logger.debug(this.tag + " loadUrlInBackgroundWebView: " + url);
            CloudDriveNotifyTask task = new CloudDriveNotifyTask(1, this, url);
            MainThreadPoster.post(task);
        }

        /**
         * Headers stay a raw string here; BgWebViewLoader.loadNext parses them later.
         */
        @JavascriptInterface
        public void loadUrlInBackgroundWebViewWithHeaders(String url, String headers) {
            StringBuilder builder = new StringBuilder();
            StringJoiner.join(builder, this.tag, " loadUrlInBackgroundWebViewWithHeaders: ", url, " ,header: ");
            logger.debug(builder.append(headers).toString());
            com.applovin.impl.sdk.utils.d_2 task = new com.applovin.impl.sdk.utils.d_2(this, url, headers, 1);
            MainThreadPoster.post(task);
        }

        /**
         * Unlike the other bridges' log methods, this one also posts the entry through
         * MainThreadPoster as GenericSwitchTask type 3.
         */
        @JavascriptInterface
        public void log(String entry) {
            logger.debug(entry);
            GenericSwitchTask task = new GenericSwitchTask(3, this, entry);
            MainThreadPoster.post(task);
        }


        @JavascriptInterface
        public void onError(String error) {
            ListenerHolder task = new ListenerHolder(this, error);
            MainThreadPoster.post(task);
        }

        @JavascriptInterface
        public void onEvent(String name, String json) {
            h0_2 task = new h0_2(2, this, name);

            MainThreadPoster.post(task);
        }

        /**
         * Fixes the capitalization of two known site names in any case, so "INSTAGRAM" becomes
         * "Instagram". Other values, including null, pass to onWarning unchanged.
         */
        @JavascriptInterface
        public void onLoginDetected(String website) {
            logger.debug(this.tag + " onLoginDetected, type: " + website);
            if(website != null) {
                if(website.equalsIgnoreCase("instagram")) {
                    website = "Instagram";
                }

                if(website.equalsIgnoreCase("facebook")) {
                    website = "Facebook";
                }
            }

            JsInjectionListener listener = WebMediaDetector.this.listener;
            if(listener != null) {
                listener.onWarning(website);
            }

        }

        @JavascriptInterface
        public void onLoginError(int errorCode) {
            MediaSessionBase task = new MediaSessionBase(this, errorCode);
            MainThreadPoster.post(task);
        }

        @JavascriptInterface
        public void onLoginSuccess() {
            c0_2 task = new c0_2(this, 2);
            MainThreadPoster.post(task);
        }

        @JavascriptInterface
        public void onMediaDetected(String json) {
            if (ConfigPrefs.isDebugEnabled(MainThreadPoster.app)) {
                WebMediaDetector.this.debugLog.append("onMediaDetected: ").append(json).append("\n");
            }

            logger.debug(this.tag + " onMediaDetected: " + json);
            com.applovin.impl.mediation.r_2 task = new com.applovin.impl.mediation.r_2(3, this, json);
            MainThreadPoster.post(task);
        }

        /**
         * Combines the stored parent url, title and info with the link the script found, and sends
         * them to onPatternsMatched.
         */
        @JavascriptInterface
        public void onSearchParentLink(String parentUrl) {
            WebMediaDetector detector = WebMediaDetector.this;
            String url = detector.parentUrl;
            JsInjectionListener listener = detector.listener;
            if(listener != null) {
                listener.onPatternsMatched(url, parentUrl, detector.parentTitle, detector.parentInfo);
            }

        }

        /**
         * Runs on jsPool, so a slow request never holds the script's bridge call.
         */
        @JavascriptInterface
        public void requestUrlInClient(final String reqJsonStr) {
            NetworkPermissionWarning.sendConcatenated("RequestJsonStr: ", reqJsonStr, logger);
            com.applovin.impl.mediation.ads.f_2 runner = new com.applovin.impl.mediation.ads.f_2(3, this, reqJsonStr);
            jsPool.execute(runner);
        }

        @JavascriptInterface
        public void showLoadingV1() {
            if (ConfigPrefs.isDebugEnabled(MainThreadPoster.app)) {
                WebMediaDetector.this.debugLog.append("showLoading").append("\n");
            }
            MainThreadPoster.post(new ShowLoadingTask(this, 4));
        }

        @JavascriptInterface
        public void startDetect(String url) {
            com.applovin.impl.sdk.utils.e_2 task = new com.applovin.impl.sdk.utils.e_2(4, this, url);
            MainThreadPoster.post(task);
        }

    }
}

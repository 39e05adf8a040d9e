/*
 * Hosts a floating sheet with two WebViews and turns what a media detector finds in them into
 * download work. The user's typed URL loads in the main view. The detector watches every loaded
 * resource and the injected scripts, and calls back through bridgeCallback. Video items become
 * DownloadRecords queued on the shared video controller, and image URLs go to the activity's image
 * pre-download controller under the current referrer. Progress and errors go out through the
 * listener. URLs the detector hands back load in the second view. setup wires the detector,
 * controllers, settings and EventBus onto the views that createContentView assigned, so it relies
 * on that call having happened first.
 */
package com.drasavik.main.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;

import browser.BrowserConfig;

import app.pridaria.JsInjectionListener;
import app.pridaria.WebMediaDetector;

import app.download3.DownloadEvents;
import app.download3.ImagePreDownloadController;

import model.DownloadItem;
import entity.DownloadRecord;
import app.predownload.PreDownloadStat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.log.Logger2;
import app.log.MainThreadPoster;

import app.model.MediaResult;

import app.webmedia.DownloadTaskStatus;
import mediaresult.ImageUrlFetchedResult;
import mediaresult.VideoUrlFetchedResult;

import org.json.JSONException;
import org.json.JSONObject;

import widget.FloatingView;
import com.welvelix.common.ui.view.ThWebView;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class DownloadBottomSheetView extends FloatingView {

    public static final Logger2 LOG = Logger2.forClass(DownloadBottomSheetView.class);



    /**
     * Callbacks to the hosting screen. onRequestDone and onPageUrlChanged echo the caller-assigned
     * requestId so the caller can match replies to its own request.
     */
    public interface DownloadBottomSheetListener {

        void onDownloadRequested(DownloadTaskStatus task);

        void onVideosFetched();

        void onImagesFetched();

        void onFetchError(long errorCode, String errorMessage);

        void onDismiss();

        void onRequestDone(int requestId);

        void onPageUrlChanged(int requestId, String url);
    }

    public WebView webView;
    public WebView secondWebView;
    public DownloadBottomSheetListener listener;
    public ImagePreDownloadController imagePreDownloadController;
    public DownloadEvents videoDownloadController;
    /**
     * While false, dispatchTouchEvent returns false without dispatching, so the sheet and its
     * WebViews get no touches.
     */
    public boolean canTouch;

    /**
     * Fragment-stripped main-view URL cached by onUrlLoaded and cleared on every onPageStarted.
     * While it is null, getReferrerUrl reads the live URL instead.
     */
    public String referrerUrl;

    public EditText urlEditText;

    public DownloadBottomSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int requestId;
    public WebMediaDetector resourceController;

    /**
     * Detector callbacks. Each one checks for null views, controllers or listener, so events that
     * arrive before setup or before a listener is set are dropped.
     */
    public final JsInjectionListener bridgeCallback = new JsInjectionListener() {

        @Override
        public boolean isCommonLoaded(WebView webView) {
            // Reports true only for secondWebView; null and the main view both give false.
            if (webView == null) {
                return false;
            }
            if (webView == secondWebView) {
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished() {
            if (listener != null) {
                listener.onRequestDone(requestId);
            }
        }

        @Override
        public void onResult(String url, HashMap headers) {
            // Detector-chosen URLs always load in the second view, with extra request headers when
            // the detector supplies them.
            if (secondWebView == null) {
                return;
            }

            if (headers != null) {
                secondWebView.loadUrl(url, headers);
            } else {
                secondWebView.loadUrl(url);
            }
        }

        @Override
        public void onStart() {
            LOG.debug("js delete media finish");
        }

        @Override
        public void onError(String errorJson) {
            LOG.debug("errorJson: " + errorJson);
            // Missing keys default to 0 or "" through optLong and optString. Malformed JSON is
            // only logged, so the listener hears nothing about it.
            if (webView == null || listener == null) {
                return;
            }
            try {
                JSONObject object = new JSONObject(errorJson);
                String webUrl = object.optString("web_url");
                long errorCode = object.optLong("error_code");
                String errorMessage = object.optString("error_message");
                listener.onFetchError(errorCode, errorMessage);
            } catch (JSONException e) {
                LOG.error("parse json error: " + e, null);
                e.printStackTrace();
            }

        }

        @Override
        public void onWarning(String url) {
            if (listener != null) {
                listener.onPageUrlChanged(requestId, url);
            }

        }

        @Override
        public void onRulesLoaded(final VideoUrlFetchedResult videoResult) {

            // Every record in the batch gets the same timestamp. Items without a URL are skipped,
            // as are all items when the video controller is not yet set, yet onVideosFetched still
            // fires afterwards.
            LOG.debug("onVideoUrlFetched: videoList size = " + videoResult.items.size());
            long time = System.currentTimeMillis();

            final HashMap<String, VideoUrlFetchedResult.VideoMetadata> metaDatas = videoResult.metadataMap;

            for (Object element : videoResult.items) {
                VideoUrlFetchedResult.VideoItem item = (VideoUrlFetchedResult.VideoItem) element;

                if (item.url == null || videoDownloadController == null) {
                    continue;
                }

                DownloadRecord downloadRecord = videoResult.newRecord(item, time);

                final String metaDataRefId = item.metadataRefId;
                // A non-empty originalUrl in the referenced metadata entry overrides the record's
                // originalUrl. A missing, unknown or empty reference leaves what newRecord set.
                if (!TextUtils.isEmpty(metaDataRefId) && metaDatas.containsKey(metaDataRefId)) {
                    final VideoUrlFetchedResult.VideoMetadata videoMetadata = metaDatas.get(metaDataRefId);
                    if (videoMetadata != null) {
                        final String originalUrl = videoMetadata.originalUrl;
                        if (!TextUtils.isEmpty(originalUrl)) {
                            downloadRecord.originalUrl = originalUrl;
                        }
                    }
                }

                // The controller is captured now and the add runs later on its executor, so the
                // following log means only that the task was queued.
                final DownloadEvents controller = videoDownloadController;
                controller.executor.execute(() -> controller.addVideoUrl(downloadRecord));
                LOG.debug("onVideoUrlFetched: add success");
            }
            if (listener != null) {
                listener.onVideosFetched();
            }
        }

        @Override
        public void onConfigParsed(ImageUrlFetchedResult result) {
            // Each URL is offered under the current referrer, titled by result.name or the main
            // page's title when that is empty. onImagesFetched fires here only if no addImageUrl
            // returned true. For example, three URLs all returning false give one call, one
            // returning true gives none, and an empty list also gives one call.
            LOG.debug("onImageUrlFetched: ImageList size = " + result.imageUrls.size());
            if (imagePreDownloadController == null) {
                LOG.debug("mImagePreDownloadController is null");
                return;
            }
            final List<String> imageList = result.imageUrls;

            boolean hasNoShowImage = true;
            for (String imageUrl : imageList) {

                String title = result.name;
                if (TextUtils.isEmpty(title)) {
                    title = webView.getTitle();
                }
                String referrerUrl = getReferrerUrl();

                LOG.debug("Start to downloadImage. Url: " + imageUrl +
                        ", referer url: " + referrerUrl + ", title: " + title);

                if (imagePreDownloadController.addImageUrl(imageUrl, referrerUrl, title, null)) {
                    hasNoShowImage = false;
                }
            }

            if (hasNoShowImage) {

                if (listener != null) {
                    listener.onImagesFetched();
                }
            }
        }

        @Override
        public void onConfigLoaded(DownloadTaskStatus jsonObject) {
            if (listener != null) {
                listener.onDownloadRequested(jsonObject);
            }
        }

        @Override
        public void onPageResult(String json, String key) {
            // JSONObject.quote turns both strings into escaped JavaScript string literals, so
            // quotes or newlines in the data cannot break the getResponseFromClient call.
            if (webView != null) {
                webView.evaluateJavascript("getResponseFromClient(" + JSONObject.quote(json)
                        + "," + JSONObject.quote(key) + ")", null);
            }
        }
    };

    @Override
    public final View createContentView() {
        // Inflated without attaching; returning it leaves attaching to the caller.
        View contentView = LayoutInflater.from(getContext()).
                inflate(R.layout.view_download_login_bottom_sheet, this, false);

        webView = contentView.findViewById(R.id.web_view);
        secondWebView = contentView.findViewById(R.id.web_view_2);

        ImageButton jsBtn = contentView.findViewById(R.id.js_btn);
        urlEditText = contentView.findViewById(R.id.tv_url);

        contentView.findViewById(R.id.btn_close).setOnClickListener(v -> {
            // 关闭

            if (listener != null) {
                listener.onDismiss();
            }
        });

        jsBtn.setOnClickListener(v -> {
            if (TextUtils.isEmpty(urlEditText.getText())) {
                return;
            }
            String url = urlEditText.getText().toString();

            if (!url.startsWith("https://") && !url.startsWith("http://")) {
                // 补充URL的协议
                url = "http://" + url;
            }
            webView.loadUrl(url);
        });

        return contentView;
    }


    /**
     * A null activity returns before anything is created, so the null-checked callbacks stay
     * inert. The main view joins the detector as TYPE_BACKGROUND and the second as TYPE_FIFTH.
     * EventBus rejects a second registration, so setup must not run again while this view is still
     * registered.
     */
    public final void setup(FragmentActivity activity) {
        if (activity==null) {
            return;
        }

        resourceController = new WebMediaDetector(bridgeCallback);
        resourceController.addJsInterfaces(webView, WebMediaDetector.TYPE_BACKGROUND);
        resourceController.addJsInterfaces(secondWebView, WebMediaDetector.TYPE_FIFTH);
        resourceController.fetchCommonJs();
        resourceController.started = true;
        imagePreDownloadController = ImagePreDownloadController.getInstance(activity);
        videoDownloadController = DownloadEvents.getInstance();

        EventBus.getDefault().register(this);

        configureWebView(webView, activity);
        configureWebView(secondWebView, activity);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebView(WebView wv, Activity activity) {
        activity.registerForContextMenu(wv);
        WebSettings webSettings = wv.getSettings();
        //set MixedContent
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        //set js enable
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        //support the local storage
        webSettings.setDomStorageEnabled(true);
        //开启对缩放操作的支持
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(wv, true);
        //web 中所要用到的javascript 脚本 dom 存储空间。
        webSettings.setDomStorageEnabled(true);
        //允许视频自动播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        //设置缓存默认缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //网络数据库enable
        webSettings.setDatabaseEnabled(true);
        //dom 存储空间enable
        webSettings.setDomStorageEnabled(true);
        //db path
        webSettings.setDatabasePath(activity.getDir("databases", Context.MODE_PRIVATE).getPath());
        //geolocation database path
        webSettings.setGeolocationDatabasePath(activity.getDir("geolocation", Context.MODE_PRIVATE).getPath());

        //修改User-Agent，去除;wv标识，该标识会被认作webview
        String ua = webSettings.getUserAgentString();
        // BrowserConfig.userAgent is overwritten on each call, so after setup it holds the second
        // view's edited agent.
        ua = ua.replace("; wv", "");
        webSettings.setUserAgentString(ua);
        BrowserConfig.userAgent = ua;


        wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        wv.setWebViewClient(new ThWebView.BaseWebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                LOG.debug("onLoadResource, url: " + url);
                // Every sub-resource URL either view fetches goes to the detector.
                resourceController.detectMediaUrl(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LOG.debug("onPageFinished, url: " + url + ", view.url: " + view.getUrl());
                // Repeats of the same URL within one second are ignored in onUrlLoaded.
                onUrlLoaded(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LOG.debug("==> onPageStarted, url:" + url);
                super.onPageStarted(view, url, favicon);
                // Only the main view updates the address field. Both views notify the detector and
                // clear the cached referrer, so getReferrerUrl follows the live URL until
                // onUrlLoaded caches it again.
                if (view == webView) {
                    if (url != null) {
                        urlEditText.setText(url);
                    }
                }

                if (resourceController != null) {
                    resourceController.onUrlLoading(view, url);
                }

                referrerUrl = null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String imageUrl) {
                // Returning true cancels loads with these prefixes so they never open here; all
                // other URLs defer to the base client.
                if (imageUrl != null && (imageUrl.startsWith("fb://") || imageUrl.startsWith("snssdk"))) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, imageUrl);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LOG.error("onReceivedError, errorCode: " + errorCode + ", description: " +
                        description + ", url: " + failingUrl, null);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LOG.debug("onReceivedSslError");
                // Any certificate error aborts the load rather than proceeding.
                handler.cancel();
            }
        });

    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again on reattach only once setup has created the detector, and only if not
        // already registered, because EventBus throws on duplicate registration.
        if (resourceController != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before super so bus events stop reaching a detached view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // When enabled, the event still reaches the children but true is always returned, claiming
        // the whole gesture. When disabled, returning false lets the touch go elsewhere.
        if (canTouch) {
            super.dispatchTouchEvent(ev);
            return canTouch;
        } else {
            return false;
        }
    }

    /**
     * Last handling time per URL, in elapsedRealtime milliseconds. Entries are never removed, so
     * the map gains one entry per distinct URL.
     */
    public final HashMap urlLoadTimes = new HashMap();

    /**
     * Debounces page finishes per URL. A finish at 5000 ms is recorded; one at 5600 is skipped
     * (600 < 1000); one at 6200 passes and records 6200. The referrer always comes from the main
     * view, even when the second view finished.
     */
    public final void onUrlLoaded(final WebView view, final String url) {
        LOG.debug("onUrlLoaded url==>" + url);

        // 同一网址一秒内只处理一次
        Long lastLoaded = (Long)this.urlLoadTimes.get(url);
        if (lastLoaded != null && SystemClock.elapsedRealtime() - lastLoaded < 1000L) {
            LOG.debug("Already trigger onUrlLoaded for url " + url);
            return;
        }
        urlLoadTimes.put(url, SystemClock.elapsedRealtime());

        if (!"about:blank".equals(url)) {
            String referrerUrl = getReferrerUrlFromWebView();
            this.referrerUrl = referrerUrl;
            if (referrerUrl != null) {
                if (imagePreDownloadController != null) {
                    if (view == webView) {
                        // Only main-view loads switch the image controller to the new referrer.
                        imagePreDownloadController.switchDownload(referrerUrl);
                    }
                }

                // The Handler binds to the calling thread's looper. The runnable uses the referrer
                // captured now, so a later page cannot change which URL the detector receives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resourceController.onUrlLoaded(view, referrerUrl);

                    }
                }, 1000L);
            }
        }



    }

    /**
     * Must run after setup, since both controllers are read without null checks. Returns an empty
     * MediaResult when there is no referrer. Otherwise imageCount comes from the referrer's
     * PreDownloadStat (0 when absent) and videoCount from the video controller.
     */
    public MediaResult getMediaResult() {

        final MediaResult result = new MediaResult(); // 自定义对象以存储多个值
        String url = getReferrerUrl();
        if (url == null) {

            return result;
        }

        final PreDownloadStat stat = imagePreDownloadController.countsByReferrer.get(url);
        int imageCount = stat != null ? stat.count : 0;

        LOG.debug("ImageCount = " + imageCount);

        if (imageCount > 0) {

            result.imageCount = imageCount;

            Map<String, DownloadItem> itemMap;
            Set set;
            Iterator iterator;
            Map.Entry thumUrlEntry;
            Object key, value;
            // Walks the referrer's items and stops at the first one with a non-empty local path. A
            // positive count assumes urlsByReferrer has an entry for this URL.
            for (itemMap = imagePreDownloadController.urlsByReferrer.get(url),
                            set = itemMap.entrySet(),
                            iterator = set.iterator();
                 iterator.hasNext(); ) {
                thumUrlEntry = (Map.Entry) iterator.next();
                value = thumUrlEntry.getValue();
                if (value != null) {
                    String thumbUrl = ((DownloadItem) value).localPath;
                    if (!TextUtils.isEmpty(thumbUrl)) {
                        LOG.debug("ImageThumbUrl = " + thumbUrl);

                        break;
                    }
                }
            }

        }

        result.videoCount = videoDownloadController.getVideoCount(url);

        return result;
    }

    private String getReferrerUrlFromWebView() {
        if (webView == null) {
            return null;
        }

        // Text after the first # is dropped, so "a/b#c" becomes "a/b". Because index must be above
        // 0, a URL that starts with # is returned whole.
        String url = webView.getUrl();
        if (url != null) {
            // 去掉网址中#之后的部分
            int index = url.indexOf("#");
            if (index > 0) {
                return url.substring(0, index);
            }
            return url;
        }

        return null;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /**
     * Prefers the URL frozen at the last onUrlLoaded over the main view's current URL.
     */
    public String getReferrerUrl() {


        if (referrerUrl != null) {
            return referrerUrl;
        }
        return getReferrerUrlFromWebView();
    }

    @Subscribe
    public void onValidFileDownloadedEvent(final ImagePreDownloadController.StringPair event) {

        // Posted through MainThreadPoster so the listener runs on the main thread whichever thread
        // delivered the bus event.
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onImagesFetched();
                }
            }
        });
    }

    @Subscribe
    public void onVideoUrlUpdatedEvent(final DownloadEvents.VideoUrlEvent event) {

        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideosFetched();
                }

            }
        });
    }
}

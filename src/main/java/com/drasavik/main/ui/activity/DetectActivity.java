/*
 * Runs a media detection for a URL and then offers the found items for download. onStart either
 * reuses a result already cached under DetectActivity_result or loads the intent's URL in the
 * bottom sheet's web view while a detecting dialog is shown; the sheet's callback leads to
 * handleDetectResult, which reports analytics, closes the detecting dialog and opens the selection
 * fragment. The fragment manager is the shared state: tags keep dialogs single, and onStart does
 * nothing while any fragment exists.
 */
package com.drasavik.main.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.datastore.preferences.protobuf.v_2;
import androidx.fragment.app.Fragment;

import analytics.AnalyticsTracker;

import links.AppTypeMapper;
import browser.DetectUrlTracker;

import app.ui.callback.DetectActivityCallback;

import app.norritro.ui.DispatchClickListener;

import com.drasavik.main.ui.view.DownloadBottomSheetView;

import app.log.Logger2;
import app.ui.dialog.DetectingDialog;
import app.ui.dialog.ImageVideoSelectFragment;

import org.greenrobot.eventbus.EventBus;
import java.util.HashMap;

import app.ui.listeners2.DetectResultCallback;
import app.ui.listeners2.DownloadSheetCallback;

import app.webmedia.DownloadTaskStatus;

import app.util.AdapterCache;
import app.util.DimenUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class DetectActivity extends VDBaseActivity {
    public static final Logger2 LOG = new Logger2("DetectActivity");
    public DownloadBottomSheetView bottomSheetView;
    public long detectStartTime;

    /**
     * Turns a detection result into the selection dialog; if the activity is paused at that point
     * it finishes instead of showing anything.
     */
    public final void handleDetectResult(DownloadTaskStatus downloadTaskStatus, int appType) {
        DetectUrlTracker instance = DetectUrlTracker.getInstance();
        String referrerUrl = downloadTaskStatus.referrerUrl;
        instance.getClass();
        // An empty referrer becomes "" only for the analytics maps; the bundle below still gets
        // the raw field.
        if (TextUtils.isEmpty(referrerUrl)) {
            referrerUrl = "";
        }
        // The mapped value picks the event source: 0 sends source 2, 1 sends source 1, and any
        // other value sends nothing. The same mapping drives the second, parameterless event
        // below.
        int a2 = v_2.a(appType);
        if (a2 != 0) {
            if (a2 == 1) {
                AnalyticsTracker instance2 = AnalyticsTracker.getInstance();
                HashMap hashMap = new HashMap();
                hashMap.put("source", String.valueOf(1));
                hashMap.put("web_url", referrerUrl);
                instance2.trackEvent("js_button_detect_success", hashMap);
            }
        } else {
            AnalyticsTracker instance3 = AnalyticsTracker.getInstance();
            HashMap hashMap2 = new HashMap();
            hashMap2.put("source", String.valueOf(2));
            hashMap2.put("web_url", referrerUrl);
            instance3.trackEvent("js_button_detect_success", hashMap2);
        }
        DetectUrlTracker.getInstance().getClass();
        int a3 = v_2.a(appType);
        if (a3 != 0) {
            if (a3 == 1) {
                AnalyticsTracker.getInstance().trackEvent("detected_by_ins_download_icon", null);
            }
        } else {
            AnalyticsTracker.getInstance().trackEvent("detected_by_fb_download_icon", null);
        }
        String str = "DetectingDialogFragment";
        // The detecting dialog is looked up by the tag used in onStart and dismissed, so it does
        // not stay under the selection dialog.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(str);
        if (fragment instanceof DetectingDialog) {
            ((DetectingDialog) fragment).dismissSafely(this);
        }

        ImageVideoSelectFragment imageVideoSelectFragment = new ImageVideoSelectFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("app_type", AppTypeMapper.normalize(appType));
        bundle.putInt("display_mode", 2);
        bundle.putBoolean("from_web_browser", false);
        bundle.putString("referrer_url", downloadTaskStatus.referrerUrl);
        bundle.putString("title", downloadTaskStatus.title);
        bundle.putString("author", downloadTaskStatus.author);
        // The full status object travels through the shared cache under mix_media_data, next to
        // the plain fields in the bundle.
        AdapterCache.getInstance().put(downloadTaskStatus, "mix_media_data");
        // The top margin is 40 dp converted to pixels for this device.
        bundle.putFloat("top_margin", DimenUtils.dpToPx(this, 40.0f));
        bundle.putBoolean("image_select_all", true);
        imageVideoSelectFragment.setArguments(bundle);

        if (!isPaused) {
            DetectUrlTracker instance4 = DetectUrlTracker.getInstance();
            String appName = AppTypeMapper.getAppName(appType, this);
            String str2 = downloadTaskStatus.referrerUrl;
            instance4.getClass();
            DetectUrlTracker.reportDetectSuccess(appName, str2);
            Logger2 logger2 = LOG;
            logger2.debug("--> show ImageAndVideoDownloadSelectDialogFragment");
            // Skips showing when a selection dialog with this tag is already on screen, so
            // repeated results do not stack dialogs; the end-result listener is registered only
            // when the dialog is shown, scoped to this activity's lifecycle.
            if (dialogTracker.isShowing("ImageAndVideoDownloadSelectDialogFragment")) {
                logger2.debug("--> ImageAndVideoDownloadSelectDialogFragment is still showing. Another dialog is showing. Don't show again");
            } else {
                imageVideoSelectFragment.showSafely(this, "ImageAndVideoDownloadSelectDialogFragment");
                getSupportFragmentManager().setFragmentResultListener("request_key_end", this, new DetectActivityCallback(this));
            }
        } else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LOG.debug("onCreate. ");
        setContentView(R.layout.activity_detect);
        DownloadBottomSheetView downloadBottomSheetView = (DownloadBottomSheetView) findViewById(R.id.web_browser_area);
        this.bottomSheetView = downloadBottomSheetView;
        downloadBottomSheetView.setVisibility(View.VISIBLE);
        // Clicks on the content area go to a dispatch listener; the sheet is set up with this
        // activity and its callback assigned before onStart can start a load.
        findViewById(com.ironsource.adqualitysdk.sdk.R.id.content).setOnClickListener(new DispatchClickListener(this, 2));
        downloadBottomSheetView.setup(this);
        downloadBottomSheetView.listener = new DownloadSheetCallback(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the sheet's callback and its event-bus registration so the destroyed activity is
        // no longer reached through the sheet.
        DownloadBottomSheetView downloadBottomSheetView = this.bottomSheetView;
        if (downloadBottomSheetView != null) {
            downloadBottomSheetView.listener = null;
            EventBus.getDefault().unregister(downloadBottomSheetView);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Any existing fragment means detection already ran or a dialog is up, for example after
        // returning from another screen or after recreation, so onStart does not start over.
        if (getSupportFragmentManager().getFragments().size() > 0) {
            return;
        }
        // A cached result skips loading: the link type comes from its referrer and the result is
        // handled at once.
        DownloadTaskStatus downloadTaskStatus = (DownloadTaskStatus) AdapterCache.getInstance().get("DetectActivity_result");
        if (downloadTaskStatus != null) {
            int d2 = AppTypeMapper.getLinkType(downloadTaskStatus.referrerUrl);
            DetectUrlTracker.getInstance().getClass();
            DetectUrlTracker.reportButtonClick(d2);
            this.detectStartTime = System.currentTimeMillis();
            handleDetectResult(downloadTaskStatus, d2);
            return;
        }
        String stringExtra = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(stringExtra)) {
            LOG.error("Empty url.", null);
            finish();
            return;
        }
        int d3 = AppTypeMapper.getLinkType(stringExtra);
        // Link type 5 is rejected; the name table then logs "Wrong appType: Other" and the
        // activity finishes.
        if (d3 == 5) {
            Logger2 logger2 = LOG;
            StringBuilder sb = new StringBuilder("Wrong appType: ");
            sb.append(d3 != 1 ? d3 != 2 ? d3 != 3 ? d3 != 4 ? d3 != 5 ? "null" : "Other" : "TikTok" : "Twitter" : "Instagram" : "Facebook");
            logger2.error(sb.toString(), null);
            finish();
            return;
        }
        DetectUrlTracker.getInstance().getClass();
        DetectUrlTracker.reportButtonClick(d3);
        this.detectStartTime = System.currentTimeMillis();
        DetectingDialog.newInstance(d3).showSafely(this, "DetectingDialogFragment");
        // Cancelling the detecting dialog delivers request_cancel, handled with this link type and
        // URL.
        getSupportFragmentManager().setFragmentResultListener("request_cancel", this, new DetectResultCallback(this, d3, stringExtra));
        DownloadBottomSheetView downloadBottomSheetView = this.bottomSheetView;
        if (stringExtra != null) {
            // The sheet records the link type as its request id before loading.
            downloadBottomSheetView.requestId = d3;
            DownloadBottomSheetView.LOG.debug("startDetectUrl ==> EditText url == ".concat(stringExtra));
            // Reload instead of loading again when the page is already open
            if (stringExtra.equals(downloadBottomSheetView.webView.getUrl())) {
                downloadBottomSheetView.webView.reload();
            } else {
                downloadBottomSheetView.webView.loadUrl(stringExtra);
            }
        }
    }
}

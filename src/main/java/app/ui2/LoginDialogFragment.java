/*
 * Hosts a WebView in a dialog in one of two modes, chosen by the browser_popup argument. In normal
 * mode it configures its own WebView, picks a mobile or desktop user agent from the link type of
 * the login_url argument, and loads that URL. A later onRetry from the detector marks success and
 * dismisses, while a dismiss without success is reported as a failed login. In popup mode the
 * caller sets childWebView, url2 and dismissCallback before the view exists. onCreateView then
 * puts the child in the place of the layout's WebView, and dismissCallback runs at most once, from
 * onDismiss or onDestroyView. LoginPageClient reads webView, tvUrl and urlLoadTimes from here.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import app.ui.dialog.DetectingDialog;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.download.ui.DownloadFromAppFragment;
import app.download.ui.MainHandler;
import app.pridaria.JsInjectionListener;
import app.pridaria.WebMediaDetector;
import browser.DetectUrlTracker;
import analytics.AnalyticsTracker;

import com.ironsource.gk_2;
import com.ironsource.oi_2;
import com.drasavik.main.ui.view.DownloadBottomSheetView;

import java.util.HashMap;
import java.util.List;

import ui.dialog.BaseDialogFragment;
import wdownloader.webpage.picture.saver.video.downloader.R;

import links.AppTypeMapper;

/**
 * Bottom-sheet dialog with a WebView, usually showing a login page, and an address bar with the
 * current host.
 */
public class LoginDialogFragment extends BaseDialogFragment {

    public static final Logger2 LOG = Logger2.forClass(LoginDialogFragment.class);
    /**
     * Needed by setupWebView, which does nothing while this is null. It is cleared in onDestroy.
     */
    public Activity activity;
    /**
     * Null when the dialog was created without a detection task, as in popup mode. In that case
     * onDismiss tracks no failed login. It is cleared in onDestroy.
     */
    @Nullable
    public MainHandler detectTask;
    public WebView webView;
    public WebMediaDetector loginDetector;
    public TextView tvUrl;
    public String loginUrl;
    /**
     * Set only by onRetry. onDismiss reads it to decide whether to report a failed login.
     */
    public boolean loginSucceeded = false;
    /**
     * Tracks the load timestamp for each URL to avoid processing the same page multiple times.
     */
    public final HashMap<String, Long> urlLoadTimes = new HashMap<>();
    // ===== Browser-child login mode ==========================================================
    // When the popup window opens with an OAuth URL, the still-live original child WebView is
    // hosted inside this LoginDialogFragment (with the URL bar) while the auth flow completes in it.
    public static final String KEY_BROWSER_POPUP = "browser_popup";
    /**
     * Whether the desktop user agent is in use.
     */
    public boolean desktopMode = false;

    // Browser-child login mode.
    public WebView childWebView;
    /**
     * Origin shown in the URL bar in popup mode. It is set before the view is created and passed
     * to updateTitle there.
     */
    public String url2;
    /**
     * Run as a Runnable and cleared by whichever of onDismiss and onDestroyView comes first, so it
     * runs at most once.
     */
    public oi_2 dismissCallback;
    /**
     * Callback handed to the WebMediaDetector in setupWebView. Of its methods, only onRetry has an
     * effect.
     */
    public final JsInjectionListener detectCallback = new JsInjectionListener() {
        @Override
        public boolean isCommonLoaded(WebView webView) {
            return false;
        }

        @Override
        public void onRetry() {
            // Set before dismissing so the onDismiss that follows does not count a failed login.
            loginSucceeded = true;
            if (detectTask != null) {
                // Assumes the detection task's handler is a DownloadFromAppFragment. Nothing below
                // runs when that fragment has no browser area.
                DownloadFromAppFragment dt = (DownloadFromAppFragment) detectTask.handler;
                if (dt.browserArea != null) {
                    DetectUrlTracker.getInstance();
                    Logger2 trackerLog = DetectUrlTracker.LOG;
                    trackerLog.debug("loginSuccess");
                    AnalyticsTracker.getInstance().trackEvent("detect_url_from_app_login_success_v1", null);
                    int appType = dt.appType;
                    if (appType != 0 && !TextUtils.isEmpty(null)) {
                        dt.appType = appType;
                        dt.detectFinished = false;
                        dt.lastActionTime = SystemClock.uptimeMillis();
                        if (dt.delayHandler == null) {
                            dt.delayHandler = new Handler();
                        } else {
                            if (dt.delayedTaskPending) {
                                DetectUrlTracker.getInstance();
                                DetectUrlTracker.reportDetectFail(null, String.valueOf(1L));
                            }
                            dt.delayHandler.removeCallbacks(null);
                        }
                        DetectUrlTracker.getInstance();
                        String app = AppTypeMapper.getAppName(appType, MainThreadPoster.appContext);
                        trackerLog.debug("startDetectFromApp. app = " + app + ". url = null");
                        AnalyticsTracker analytics = AnalyticsTracker.getInstance();
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("app", app);
                        params.put("url", null);
                        analytics.trackEvent("detect_url_from_app_start_v1", params);
                        dt.delayedTaskPending = true;
                        dt.delayHandler.postDelayed(new com.adjust.sdk.a_2(dt, 3), 30000L);
                        dt.detectCount = 0;
                        dt.failedCount = 0;
                        List<Fragment> fragments = dt.getChildFragmentManager().getFragments();
                        if (fragments.size() > 0) {
                            for (Fragment child : fragments) {
                                if (child instanceof DialogFragment) {
                                    ((DialogFragment) child).dismissAllowingStateLoss();
                                }
                            }
                        }
                        DialogFragment detectingDialog = DetectingDialog.newInstance(dt.appType);
                        Lifecycle.State state = dt.getLifecycle().getCurrentState();
                        if (state == Lifecycle.State.RESUMED || state == Lifecycle.State.STARTED) {
                            detectingDialog.show(dt.getChildFragmentManager(), "DetectingDialogFragment");
                            dt.getChildFragmentManager().setFragmentResultListener("request_cancel", dt, new gk_2(dt));
                        }
                        DownloadBottomSheetView browserArea = dt.browserArea;
                        if (browserArea != null) {
                            browserArea.webView.stopLoading();
                        }
                    }
                }
            }
            // Runs whether or not a detection task exists, so every onRetry closes the dialog.
            dismissAllowingStateLoss();
        }

        @Override
        public void onResult(String actionId, HashMap result) {
        }

        @Override
        public void onPageResult(String jsString, String url) {

        }

    };

    /**
     * Needed when the system recreates the fragment. activity and detectTask then stay null, so
     * setupWebView returns without configuring anything.
     */
    public LoginDialogFragment() {
    }

    public LoginDialogFragment(FragmentActivity activity, MainHandler detectTask) {
        this.activity = activity;
        this.detectTask = detectTask;
    }

    /**
     * Wires the detector's JavaScript interfaces and the page client into webView, so it must run
     * after webView is taken from the layout.
     */
    public void setupWebView(Activity activity) {
        if (activity == null) {
            return;
        }

        loginDetector = new WebMediaDetector(detectCallback);
        // Interfaces are added before any page loads, so the first page can already reach them.
        loginDetector.addJsInterfaces(webView, WebMediaDetector.TYPE_FOURTH);
        loginDetector.fetchCommonJs();
        loginDetector.started = true;

        // Context menu for long-click
        activity.registerForContextMenu(webView);

        // WebView settings
        WebSettings settings = webView.getSettings();
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        String databaseStoragePath = activity.getDir("databases", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(databaseStoragePath);
        String geoDatabasePath = activity.getDir("geolocation", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationDatabasePath(geoDatabasePath);
        // Strips the "; wv" WebView token from the default user agent string.
        String userAgent = settings.getUserAgentString().replace("; wv", "");
        settings.setUserAgentString(userAgent);

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // LoginPageClient updates the URL bar and de-duplicates page-finished events through this
        // fragment's fields.
        webView.setWebViewClient(new LoginPageClient(LoginDialogFragment.this));
    }

    public boolean isBrowserPopup() {
        // False whenever no arguments were set, so a dialog without arguments takes the normal
        // login path.
        return getArguments() != null && getArguments().getBoolean(KEY_BROWSER_POPUP);
    }

    public void updateTitle(String url2) {
        if (tvUrl == null) {
            return;
        }
        String host = TextUtils.isEmpty(url2) ? null : Uri.parse(url2).getHost();
        tvUrl.setText(host != null ? host : "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_login_bottom_sheet, container);
        webView = view.findViewById(R.id.web_view);
        tvUrl = view.findViewById(R.id.tv_url);
        // In popup mode the child WebView keeps the settings and clients it already has, so
        // setupWebView is not called for it.
        if (isBrowserPopup()) {
            // Browser-child mode: swap the placeholder WebView for the child WebView.
            if (childWebView != null) {
                // Index and layout params are captured first so the child takes exactly the slot
                // and size of the removed WebView.
                ViewGroup parent = (ViewGroup) webView.getParent();
                int index = parent.indexOfChild(webView);
                ViewGroup.LayoutParams lp = webView.getLayoutParams();
                parent.removeView(webView);
                webView.destroy(); // release the placeholder WebView before swapping in the child

                parent.addView(childWebView, index, lp);
                // From here on webView refers to the child, which the page client and
                // onDestroyView then act on.
                webView = childWebView;
                // Show the child's origin in the URL bar.
                updateTitle(url2);
            }
        } else {
            setupWebView(activity);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        LOG.debug("onDestroy");
        // Dropping detectTask here means a dismiss that arrives later reports no failed login.
        detectTask = null;
        activity = null;
        super.onDestroy();
    }

    /**
     * Browser-child mode: run the pending close callback and detach the WebView from the layout.
     * The WebView is destroyed here only if no child WebView was handed over.
     */
    @Override
    public void onDestroyView() {
        if (isBrowserPopup()) {
            // True when no child was handed over, so webView is still this dialog's own WebView
            // and may be destroyed here. A handed-over child is only detached, never destroyed
            // here.
            boolean ownerAbandoned = (childWebView == null);
            Runnable popBack = dismissCallback;
            // Cleared before running so a later onDismiss cannot run it again.
            dismissCallback = null;
            if (popBack != null) {
                popBack.run();
            }
            childWebView = null;
            // Detaching lets the child WebView be added to another parent or destroyed later
            // without still belonging to this layout.
            if (webView != null && webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            if (ownerAbandoned && (webView != null)) {
                webView.destroy();
            }
            webView = null;
            tvUrl = null;
        }
        super.onDestroyView();
    }

    /**
     * Browser-child mode: run the pending close callback once. In the normal flow, a dismiss
     * without a successful login is tracked as a failed login.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        LOG.debug("onDismiss");
        if (isBrowserPopup()) {
            // Same clear-then-run pattern as onDestroyView. Whichever comes first runs the
            // callback, and the other finds null.
            Runnable popBack = dismissCallback;
            dismissCallback = null;
            if (popBack != null) {
                popBack.run();
            }
        }
        // Only normal-mode dialogs that still hold a detection task and never reached onRetry are
        // counted as failed logins.
        if (!(loginSucceeded) && detectTask != null) {
            DetectUrlTracker.getInstance();
            DetectUrlTracker.LOG.debug("loginFail");
            AnalyticsTracker.getInstance().trackEvent("detect_url_from_app_login_fail_v1", null);
        }
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isBrowserPopup()) {
            // Without a handed-over child there is nothing to show, so the dialog closes
            // immediately.
            if (childWebView == null) {
                dismissAllowingStateLoss();
                return;
            }
            return;
        }
        setupWebView(activity);

        if (getArguments() != null) {
            loginUrl = getArguments().getString("login_url");
        }

        // A missing or empty login_url closes the dialog before anything loads.
        if (TextUtils.isEmpty(loginUrl)) {
            LOG.debug("loginUrl" + loginUrl);
            dismissAllowingStateLoss();
            return;
        }
        final String url = loginUrl;
        int urlType = AppTypeMapper.getLinkType(url);
        LOG.debug("startDetectUrl ==> EditText url == " + url);
        final boolean newDesktopMode;
        // Link types 1 and 2 switch the WebView to desktop mode, and every other type uses mobile
        // mode.
        if (urlType == 1 || urlType == 2) {
            newDesktopMode = true;
        } else {
            newDesktopMode = false;
        }
        // Settings change only when the mode flips. Because desktopMode starts false, a
        // mobile-type URL leaves the user agent untouched.
        if (desktopMode != newDesktopMode) {
            String ua = webView.getSettings().getUserAgentString();
            if (newDesktopMode) {
                // Replaces the first parenthesised segment. For example, "Mozilla/5.0 (Linux;
                // Android 10) AppleWebKit..." becomes "Mozilla/5.0 (X11; Linux x86_64)
                // AppleWebKit...". If the string has no "(", indexOf returns -1, substring throws,
                // and ua keeps the current value.
                try {
                    String originUAstrings = webView.getSettings().getUserAgentString();
                    String agent = webView.getSettings().getUserAgentString().substring(
                            originUAstrings.indexOf("(")
                            , originUAstrings.indexOf(")") + 1);
                    ua = webView.getSettings().getUserAgentString().replace(
                            agent,
                            "(X11; Linux x86_64)");
                } catch (Exception e) {
                    LOG.error(null, e);
                }
            } else {
                // A null user agent makes the WebView fall back to its default string.
                ua = null;
            }
            webView.getSettings().setUserAgentString(ua);
            // Wide viewport and overview mode follow the mode, so desktop pages are laid out at
            // desktop width and zoomed out to fit.
            webView.getSettings().setUseWideViewPort(newDesktopMode);
            webView.getSettings().setLoadWithOverviewMode(newDesktopMode);
            desktopMode = newDesktopMode;

            // A reload is only needed if something was already loaded under the old user agent.
            if (!TextUtils.isEmpty(webView.getUrl())) {
                webView.reload();
            }
        }
        String realUrl = url;
        // In desktop mode, the mobile login host in the URL is rewritten to its www form.
        // replaceAll treats the dots as regex wildcards, and this pattern still matches the
        // literal host.
        if (desktopMode && realUrl.contains("m.facebook.com/login")) {
            realUrl = realUrl.replaceAll("m.facebook.com", "www.facebook.com");
            LOG.debug("==> startDetectUrl, change url:" + realUrl + ",and start loadUrl");
        }
        // Same URL as the one already shown: reload instead of starting a new load.
        if (realUrl.equals(webView.getUrl())) {
            webView.reload();
        } else {
            webView.loadUrl(realUrl);
        }
    }
}

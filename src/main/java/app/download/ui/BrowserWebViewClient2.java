/*
 * Routes the browser WebView's page-lifecycle callbacks into WebBrowserFragment: most callbacks
 * first log through WebBrowserFragment.logBrowserLogin, then read or update the fragment's state
 * (isHostBlocked, pendingUrl, desktop mode, FAB visibility) and show tips or dialogs.
 * onPageStarted is the heaviest path: it resets rate limiting, re-applies desktop mode, builds the
 * tap-to-play guide or shows the FAB, fires one-time download tips and analytics, and runs the
 * Facebook and TikTok desktop-tip checks. Those checks read pendingUrl as the previous URL, so it
 * is overwritten with the new URL only near the end. shouldOverrideUrlLoading sends non-web
 * schemes to an open-app confirmation dialog, and shouldInterceptRequest answers ad URLs locally.
 */
package app.download.ui;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.airbnb.lottie.LottieAnimationView;

import adblock.AdBlockChecker;
import links.AppTypeMapper;
import analytics.AnalyticsTracker;
import app.blocklist.HostBlocklist;
import app.download.DialogResultCallback;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.network.DesktopModeChecker;
import app.network.ShareTipChecker;
import app.remoteconfig.RemoteConfig;
import app.support.ConfigPrefs;
import app.support.GoogleSearchUrlHelper;
import app.ui.dialog.AppDownloadTipsDialog;
import app.ui.dialog.OpenAppConfirmDialogFragment;
import app.ui.dialog.TipsDialog;
import app.util.AppUtils;
import app.util.DimenUtils;
import app.util.StringUtils;
import browser.BrowserConfig;
import browser.DetectUrlTracker;
import app.browser.DefaultBrowserUtil;
import webview.NestedWebView;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.HashSet;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * WebViewClient for the browser. Owns page-lifecycle callbacks:
 * onPageStarted/Finished, error reporting, ad blocking, scheme
 * handling, and login debug logging.
 */
public final class BrowserWebViewClient2 extends NestedWebView.ScriptInjectClient {

    /**
     * Browser fragment whose fields and static helpers every callback here reads and updates; it
     * is fixed at construction.
     */
    public final WebBrowserFragment fragment;

    /**
     * The activity goes only to ScriptInjectClient; this class keeps just the fragment.
     */
    public BrowserWebViewClient2(WebBrowserFragment f, FragmentActivity activity) {
        super(activity);
        this.fragment = f;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        // Two separate checks: the fragment's cached isHostBlocked flag and a fresh block-list
        // check of the page URL from view.getUrl(); if either is true the resource is neither
        // pre-downloaded nor scanned for media.
        if (fragment.isHostBlocked || WebBrowserFragment.isBlockedHost(view.getUrl())) {
            return;
        }
        // Each loaded resource URL goes first to image pre-download, then to the context-menu
        // helper for media detection.
        WebBrowserFragment.preDownloadImage(fragment, url, null);
        fragment.contextMenuHelper.detectMediaUrl(view, url);
    }

    @Override
    public final void onPageCommitVisible(WebView view, String url) {
        WebBrowserFragment.logBrowserLogin(view, "pageCommitVisible", url);
        super.onPageCommitVisible(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        WebBrowserFragment.logBrowserLogin(view, "pageFinished progress=" + view.getProgress(), url);
        super.onPageFinished(view, url);
        WebBrowserFragment.probeLoginPage(view, "finished");
        WebBrowserFragment f = fragment;
        // Everything after this works on the fragment's UI, so a fragment without a WebView stops
        // here, after logging and the login probe have already run.
        if (f.webView == null) {
            return;
        }
        // The false here pairs with the true passed in onPageStarted and shouldOverrideUrlLoading,
        // which mark loading as in progress.
        if (url != null) {
            WebBrowserFragment.toggleRefreshStopButton(f, false);
        }

        // A finish reported for some other URL while the WebView already sits on about:blank is
        // dropped, so onUrlLoaded does not run for a page that is no longer shown.
        if (view.getUrl() != null && view.getUrl().equals("about:blank") && !view.getUrl().equals(url)) {
            WebBrowserFragment.LOG.debug("Ignore the wrong calling of onPageFinished when load about:black.");
            return;
        }

        // Behind the remote flag vd/NotifyLoginXWithGoogleNotSupport, default false: when the
        // finished URL contains the Google sign-in selection URL below, loading stops and a
        // TipsDialog with the error title and login_x_fail_tip message is shown instead.
        if (RemoteConfig.getInstance().getBoolean("vd", "NotifyLoginXWithGoogleNotSupport", false)) {
            if (url != null && url.contains("https://accounts.google.com/gsi/select?client_id=YOUR_CLIENT_ID.apps.googleusercontent.com")) {
                WebBrowserFragment.logBrowserLogin(view, "appStoppedGoogleLoginForX", url);
                view.stopLoading();
                String e2 = f.getString(R.string.error);
                String e3 = f.getString(R.string.login_x_fail_tip);
                TipsDialog dialogFragment = new TipsDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", e2);
                bundle.putString("message", e3);
                dialogFragment.setArguments(bundle);
                f.showDialog(dialogFragment, "BottomTipsDialogFragment");
                // DialogResultCallback receives the tips dialog's request_key result together with
                // this WebView; the return that follows skips onUrlLoaded for this page.
                f.getChildFragmentManager().setFragmentResultListener("request_key", f, new DialogResultCallback(view));
                return;
            }
        }
        // Only a page that passed the about:blank and sign-in checks above reaches onUrlLoaded.
        WebBrowserFragment.onUrlLoaded(f);
    }

    @SuppressLint("WebViewApiAvailability")
    @Override
    public final void onPageStarted(final WebView view, final String url, Bitmap favicon) {
        WebBrowserFragment.logBrowserLogin(view, "pageStarted", url);
        // Posted before any early return, so the 15-second delayed action is scheduled for every
        // started page, even with a null URL or a detached fragment.
        view.postDelayed(new DelayedActionRunnable(this, view, url, 0), 15000);
        WebBrowserFragment f = fragment;
        // Everything below needs both a URL and an attached fragment.
        if (url == null || f.getContext() == null) {
            return;
        }

        // Per-navigation reset: the rate-limit flag is cleared and the block state recomputed for
        // the new URL before anything below reads isHostBlocked.
        f.isRateLimited = false;
        f.updateBlockedState(url);

        // Re-apply desktop mode when navigating between douyin/tiktok and other pages.
        WebBrowserFragment f2 = fragment;
        // pendingUrl has not been updated yet, so here it still holds the previous page's URL;
        // with no previous URL and a Douyin/TikTok target the mode is applied straight away.
        if (f2.desktopModeEnabled) {
            boolean isDouyinTiktok = WebBrowserFragment.isDouyinOrTikTok(url);
            String prevUrl = f2.pendingUrl;
            if (prevUrl != null || isDouyinTiktok) {
                if (prevUrl == null) {
                    f2.applyDesktopMode(f2.webView, f2.desktopModeEnabled, true);
                }
                boolean prevIsDouyinTiktok = WebBrowserFragment.isDouyinOrTikTok(f2.pendingUrl);
                // An exclusive or: previous tiktok.com and new example.com gives true and false,
                // so the mode is re-applied; tiktok.com to tiktok.com, or one ordinary site to
                // another, leaves it alone.
                if ((prevIsDouyinTiktok && !isDouyinTiktok) || (!prevIsDouyinTiktok && isDouyinTiktok)) {
                    f2.applyDesktopMode(f2.webView, f2.desktopModeEnabled, true);
                }
            }
        }

        // A real page on an unblocked host starts media detection; about:blank on an unblocked
        // host does nothing; any URL on a blocked host only logs the skip.
        if (!url.equalsIgnoreCase("about:blank") && !fragment.isHostBlocked) {
            fragment.contextMenuHelper.onUrlLoading(fragment.webView, url);
        } else if (fragment.isHostBlocked) {
            fragment.logBlockedSkip("ThMediaDownloader.onUrlLoading", url);
        }

        // Facebook and Instagram URLs always hide the FAB; elsewhere the remote flag
        // vd/OnlyShowDetectIconWhenVideoDetected decides, and the guide branch below can change it
        // again.
        if (url.contains("facebook.com/") || url.contains("instagram.com/")) {
            fragment.fabLayout.setVisibility(View.GONE);
        } else {
            if (RemoteConfig.getInstance().getBoolean("vd", "OnlyShowDetectIconWhenVideoDetected", false)) {
                fragment.fabLayout.setVisibility(View.GONE);
            } else {
                fragment.fabLayout.setVisibility(View.VISIBLE);
            }
        }
        // The FAB menu is left open only when the guide referrer is set.
        if (!fragment.isGuideReferrer()) {
            fragment.hideFabMenu();
        }

        WebBrowserFragment f3 = fragment;
        // The guide overlay is built only on a guide URL, when AppUtils allows the tap guide and
        // the fragment is not paused; otherwise showFabLayout runs. A null context inside the
        // branch builds nothing.
        if (f3.isGuideUrl() && AppUtils.canShowTapGuide(f3.getContext()) && !f3.isPaused) {
            Context context = f3.getContext();
            if (context != null) {
                int screenWidth = DimenUtils.dpToPx(AppUtils.getScreenSizeDp(context).width);
                // The video area is taken as 16:9 across the screen width, with integer division
                // first: a 1080 px width gives 1080 / 16 = 67, then 67 * 9 = 603 px rather than
                // 607.5.
                int customVideoSize_16_9 = screenWidth / 16 * 9;
                int maskOffset = DimenUtils.dpToPx(120.0F);
                f3.contentView.findViewById(R.id.tap_to_play_top_mask).setOnTouchListener(new TouchConsumeListener());
                // The hand animation starts GONE and loops indefinitely (repeat count -1); it is
                // handed to LottieShowRunnable 500 ms after the mask becomes visible.
                LottieAnimationView tipsAnimationView = new LottieAnimationView(context);
                tipsAnimationView.setVisibility(View.GONE);
                tipsAnimationView.setAnimation(R.raw.hand_guide);
                tipsAnimationView.setImageAssetsFolder("handGuide/");
                tipsAnimationView.setRepeatCount(-1);
                tipsAnimationView.playAnimation();
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DimenUtils.dpToPx(110.0F), DimenUtils.dpToPx(122.0F));
                layoutParams2.gravity = Gravity.CENTER;
                // Placed 28 dp left of the screen's center and 110 dp plus a third of the video
                // height from the top: with a 603 px video that is 201 px below the 110 dp offset.
                layoutParams2.setMarginStart((screenWidth / 2) - DimenUtils.dpToPx(28.0F));
                layoutParams2.topMargin = DimenUtils.dpToPx(110.0F) + (customVideoSize_16_9 / 3);
                tipsAnimationView.setLayoutParams(layoutParams2);
                tipsAnimationView.setOnTouchListener(new NoOpTouchListener());
                f3.tapToPlayMask.addView(tipsAnimationView);

                // The bottom mask fills the parent below the video: its top margin is 116 dp plus
                // the full video height.
                RelativeLayout relativeLayout = (RelativeLayout) View.inflate(context, R.layout.layout_tap_to_add_mask_bottom, null);
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                relativeLayoutParams.alignWithParent = true;
                relativeLayoutParams.topMargin = DimenUtils.dpToPx(116.0F) + customVideoSize_16_9;
                relativeLayout.setLayoutParams(relativeLayoutParams);
                relativeLayout.setOnTouchListener(new TouchConsumeListener());
                f3.tapToPlayMask.addView(relativeLayout);

                View centerAnimationTouchView = new View(context);
                centerAnimationTouchView.setLayoutParams(
                    new RelativeLayout.LayoutParams(DimenUtils.dpToPx(128.0F), DimenUtils.dpToPx(128.0F))
                );
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) centerAnimationTouchView.getLayoutParams();
                // Top margin is 120 dp plus half of (video height minus 120 dp) minus 10 dp, which
                // sets the 128 dp touch target around the middle of the video; it is centered
                // horizontally.
                layoutParams.topMargin = DimenUtils.dpToPx(120.0F) + ((customVideoSize_16_9 - maskOffset) / 2) - DimenUtils.dpToPx(10.0F);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                centerAnimationTouchView.setLayoutParams(layoutParams);
                centerAnimationTouchView.setBackgroundColor(context.getColor(R.color.transparent));
                // Touches on this transparent view go to AnimationTouchListener along with the
                // animation view it controls.
                centerAnimationTouchView.setOnTouchListener(new AnimationTouchListener(f3, tipsAnimationView));
                f3.tapToPlayMask.addView(centerAnimationTouchView);

                f3.tapToPlayMask.setVisibility(View.VISIBLE);
                MainThreadPoster.postDelayed(new LottieShowRunnable(tipsAnimationView, 0), 500L);
                // The FAB stays hidden while the guide mask is up.
                f3.fabLayout.setVisibility(View.GONE);
            }
        } else {
            f3.showFabLayout();
        }

        WebBrowserFragment f5 = fragment;
        // One-time download-icon tip, only while the fragment is RESUMED: for any link type other
        // than 5, the key has_shown_tips_for_download_icon_in_web_ plus the normalized type is
        // checked and set before the dialog shows, so each normalized type tips once; types 1 and
        // 2 also send visit_ins and visit_fb.
        if (f5.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            int appType = AppTypeMapper.getLinkType(url);
            int tipType = AppTypeMapper.normalize(appType);
            if (appType != 5 && !ConfigPrefs.prefs.getBoolean(f5.requireContext(), "has_shown_tips_for_download_icon_in_web_" + tipType, false)) {
                ConfigPrefs.prefs.putBoolean(f5.requireContext(), "has_shown_tips_for_download_icon_in_web_" + tipType, true);

                if (appType == 1) {
                    AnalyticsTracker.getInstance().trackEvent("visit_ins", null);
                }
                if (appType == 2) {
                    AnalyticsTracker.getInstance().trackEvent("visit_fb", null);
                }
                AppDownloadTipsDialog appDownloadTipsDialog = new AppDownloadTipsDialog();
                Bundle bundle = new Bundle();
                bundle.putInt("app_type", AppTypeMapper.normalize(appType));
                appDownloadTipsDialog.setArguments(bundle);
                appDownloadTipsDialog.show(f5.getParentFragmentManager(), "DownloadTipsAboutDownloadIconInWebDialogFragment");
            }
        }

        // Marks loading as in progress, then runs URL handling, posts the account runnable to the
        // main thread and applies forced iOS mode for the new URL.
        WebBrowserFragment.toggleRefreshStopButton(fragment, true);
        WebBrowserFragment.handleUrlLoading(fragment, url, false);
        MainThreadPoster.post(new WebAccountRunnable(fragment, 0));
        WebBrowserFragment.applyForceIosMode(fragment, view, url);

        WebBrowserFragment f6 = fragment;
        // visit_web_page is sent for each non-blank page while the fragment is attached, with URL,
        // host, the common and per-host JS versions, app version code and VPN state.
        if (!url.equalsIgnoreCase("about:blank") && f6.getContext() != null) {
            String pageScriptFilename = DetectUrlTracker.getCommonJsVersion();
            String hostScriptFilename = DetectUrlTracker.getHostJsVersion(url);
            String appVersionCode = DetectUrlTracker.getAppVersionCode();
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            HashMap eventParam = com.google.android.gms.internal.ads.e_2.b("web_url", url);
            eventParam.put("host", StringUtils.getHost2(url));
            eventParam.put("common_js_version", pageScriptFilename);
            eventParam.put("host_js_version", hostScriptFilename);
            eventParam.put("app_version_code", appVersionCode);
            eventParam.put("vpn", AppUtils.isVpnConnected(f6.getContext()));
            tracker.trackEvent("visit_web_page", eventParam);
        }

        WebBrowserFragment.updateWebChromeClient(fragment, url);

        // Facebook desktop tip
        WebBrowserFragment f4 = fragment;
        // Reads the Facebook host's current URL rather than the started url, and an empty value
        // skips the block. Off Facebook, a forced desktop mode is turned off; on Facebook the tip
        // dialog is dismissed when shouldShowDesktopTip says no, otherwise posted after one
        // second.
        DesktopModeChecker facebookChecker = f4.historyNavigator;
        String previousLoadingUrl = f4.pendingUrl;
        WebBrowserFragment.FacebookTipHost facebookHost = facebookChecker.owner;
        String currentFacebookUrl = facebookHost.getCurrentUrl();
        if (!TextUtils.isEmpty(currentFacebookUrl)) {
            if (!currentFacebookUrl.contains("facebook.com")) {
                if (facebookChecker.forceDesktopMode) {
                    facebookChecker.forceDesktopMode = false;
                    WebBrowserFragment owner = facebookHost.outer;
                    owner.applyDesktopMode(owner.webView, false, true);
                }
            } else {
                String facebookUrl = facebookHost.getCurrentUrl();
                if (facebookUrl != null) {
                    Logger2 facebookLog = DesktopModeChecker.LOG;
                    facebookLog.debug("<<>> checkIfShowFacebookDesktopTip, url: ".concat(facebookUrl));
                    if (!facebookChecker.shouldShowDesktopTip()) {
                        facebookLog.debug("should not show FacebookTipByCurrentUrl: ".concat(facebookUrl));
                        facebookHost.outer.dismissDialogByTag("FacebookDesktopTipDialogTag");
                    } else {
                        boolean skipTip = false;
                        if (previousLoadingUrl != null && !facebookChecker.tipShown) {
                            String previousHost = StringUtils.getHost2(previousLoadingUrl);
                            if (previousHost != null && previousHost.equalsIgnoreCase("www.facebook.com")
                                    && !previousLoadingUrl.contains("/login")
                                    && !previousLoadingUrl.contains("/checkpoint")) {
                                facebookLog.debug("Previous loading url is www.facebook.com but not /login or /checkpoint. Don't show facebook desktop tip. "
                                        .concat(previousLoadingUrl));
                                skipTip = true;
                            } else {
                                facebookLog.debug("mPreviousLoadingUrl: ".concat(previousLoadingUrl));
                            }
                        }
                        if (!skipTip) {
                            new Handler().postDelayed(new com.applovin.impl.mediation.x_2(facebookChecker, 1), 1000L);
                        }
                    }
                }
            }
        }

        // Tiktok desktop tip
        WebBrowserFragment f7 = fragment;
        ShareTipChecker tiktokChecker = f7.urlHistoryStore;
        String previousUrl = f7.pendingUrl;
        WebBrowserFragment.TipOwner tiktokHost = tiktokChecker.owner;
        String currentUrl = null;
        WebView currentWebView = tiktokHost.fragment.webView;
        if (currentWebView != null) {
            currentUrl = currentWebView.getUrl();
        }
        if (currentUrl != null) {
            Logger2 tiktokLog = ShareTipChecker.LOG;
            tiktokLog.debug("<<>> checkIfShowTiktokDesktopTip, url: ".concat(currentUrl));
            if (!tiktokChecker.shouldShowTips()) {
                tiktokLog.debug("should not show TiktokTipByCurrentUrl: ".concat(currentUrl));
                tiktokHost.fragment.dismissDialogByTag("TiktokDesktopTipDialogTag");
            } else {
                boolean skipTip = false;
                if (previousUrl != null) {
                    String previousHost = StringUtils.getHost2(previousUrl);
                    if (previousHost != null
                            && (previousHost.equalsIgnoreCase("www.tiktok.com") || previousHost.equalsIgnoreCase("www.douyin.com"))) {
                        tiktokLog.debug("Previous loading url is tiktok/Tiktok. Don't show facebook desktop tip. "
                                .concat(previousUrl));
                        skipTip = true;
                    } else {
                        tiktokLog.debug("mPreviousLoadingUrl: ".concat(previousUrl));
                    }
                }
                if (!skipTip) {
                    new Handler().postDelayed(new com.adjust.sdk.ObjectActionRunnable(tiktokChecker, 1), 1000L);
                }
            }
        }

        {
            WebBrowserFragment f8 = fragment;
            boolean configEnabled = BrowserConfig.enabled;
            // The detected-video FAB is hidden on guide URLs and blocked hosts and shown
            // everywhere else.
            if (f8.isGuideUrl() || f8.isHostBlocked) {
                f8.fabLayout.detectedVideoFab.setVisibility(View.GONE);
            } else {
                f8.fabLayout.detectedVideoFab.setVisibility(View.VISIBLE);
            }
        }
        // Becomes the previous URL for the next onPageStarted; it has to be written after the
        // desktop-mode and tip checks above, which read the old value.
        fragment.pendingUrl = url;
        fragment.hideFabMenu();
        WebBrowserFragment f9 = fragment;
        Logger2 searchLog = GoogleSearchUrlHelper.LOG;
        // When a custom Google search URL is configured and this URL starts with it, the title is
        // set to Google.
        if (app.support.BrowserConfig.isCustomGoogleSearchUrlEnabled() && url.startsWith(app.support.BrowserConfig.getCustomGoogleSearchUrl())) {
            f9.updateTitle("Google");
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Logs the error code and whether the main frame failed; the parent's handling still runs.
        WebBrowserFragment.logBrowserLogin(view,
                "resourceError code=" + error.getErrorCode() + ", mainFrame=" + request.isForMainFrame(),
                request.getUrl().toString());
        super.onReceivedError(view, request, error);
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        WebBrowserFragment.logBrowserLogin(view,
                "httpError status=" + errorResponse.getStatusCode() + ", mainFrame=" + request.isForMainFrame(),
                request.getUrl().toString());
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public final void onReceivedSslError(WebView view, @NonNull SslErrorHandler handler, SslError error) {
        WebBrowserFragment.logBrowserLogin(view,
                "sslError code=" + error.getPrimaryError(), error.getUrl());
        // Every SSL error is logged and the load cancelled; this client never proceeds past a
        // certificate error.
        handler.cancel();
    }

    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        WebBrowserFragment.logBrowserLogin(view,
                "rendererGone crashed=" + detail.didCrash(), view.getUrl());
        // Only logging is added; whether the app survives the lost renderer is left to the
        // parent's return value.
        return super.onRenderProcessGone(view, detail);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebBrowserFragment.logBrowserLogin(view, "navigate", url);
        WebBrowserFragment f = fragment;
        FragmentActivity activity = f.getActivity();
        // With no activity no dialog can be shown, so false lets the WebView load the URL itself.
        if (activity == null) {
            return false;
        }

        if (url != null) {
            if (url.startsWith("fb://")) {
                return true;
            }
            WebBrowserFragment.toggleRefreshStopButton(f, true);
        }

        // Any scheme other than http, https and blob is never loaded by the WebView. If an
        // installed app resolves the intent, one OpenAppConfirmDialogFragment (any open one is
        // dismissed first) gets the URL and package name; a scheme with no resolving app is
        // dropped silently.
        if (url != null
                && !url.startsWith("http://")
                && !url.startsWith("https://")
                && !url.startsWith("blob:")) {
            Intent intent = DefaultBrowserUtil.getUrlIntent(url);
            if (intent != null) {
                ComponentName resolvedComponent = intent.resolveActivity(activity.getPackageManager());
                if (resolvedComponent != null) {
                    if (f.presenter.isShowing("OpenAppConfirmDialogFragment")) {
                        f.dismissDialog("OpenAppConfirmDialogFragment");
                    }
                    String packageName = resolvedComponent.getPackageName();
                    OpenAppConfirmDialogFragment dialogFragment = new OpenAppConfirmDialogFragment();
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(url)) {
                        bundle.putString("url", url);
                        bundle.putString("pkg_name", packageName);
                    }
                    dialogFragment.setArguments(bundle);
                    dialogFragment.showFragment(f, "OpenAppConfirmDialogFragment");
                }
            }
            return true;
        } else {
            WebView webView = f.webView;
            String currentUrl = webView.getUrl();
            if (TextUtils.isEmpty(currentUrl) || !currentUrl.startsWith("https://www.facebook.com")
                    || !url.startsWith("https://m.facebook.com/login")) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            WebBrowserFragment.LOG.debug("Facebook cancel overrideUrlLoading");
            return true;
        }
    }

    @Nullable
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebBrowserFragment f = fragment;
        Context context = f.getContext();
        // A request is answered locally only when ad interception is on in prefs and
        // AdBlockChecker matches its URL; every other request goes to the parent.
        boolean blocked = ConfigPrefs.isInterceptBrowserAdEnabled(context)
                && AdBlockChecker.isAdUrl(request.getUrl().toString());
        if (blocked) {
            WebBrowserFragment.logBrowserLogin(view,
                    "adBlocked mainFrame=" + request.isForMainFrame(),
                    request.getUrl().toString());
        }
        if (blocked) {
            HashSet blockedHosts = HostBlocklist.hosts;
            // A stub text/plain response stands in for the network fetch, so the ad resource is
            // never downloaded.
            return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        WebBrowserFragment.logBrowserLogin(view,
                "pageError code=" + errorCode, failingUrl);
        // The older page-error callback does not call the parent; it only logs and shows the FAB
        // layout.
        fragment.showFabLayout();
    }
}

/*
 * Runs one browser tab as a fragment. onCreate reads the tab id and registers the result launchers
 * and the event bus. onViewCreated wires the main web view, a hidden background web view and the
 * detect button, then either loads new_url or restores the saved history. The web view clients
 * call the static helpers here, which update the title, detect button, banner and host; the
 * detector answers through WebBrowserCallback, and the presenter answers through the DetailView
 * methods. onDestroyView saves the history and destroys both views, so every view field may be
 * null afterwards.
 */
package app.download.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.drasavik.main.ui.activity.DetectActivity;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;
import com.drasavik.main.ui.activity.WebBrowserHistoryActivity;
import com.drasavik.main.ui.presenter.WebBrowserPresenter;
import com.drasavik.main.ui.view.MovableFloatingActionButtonLayout;
import com.drasavik.main.ui.view.VDWebView;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ads5.AdManager;
import analytics.AnalyticsTracker;
import app.billing2.LicenseStatusChangedEvent;
import licensing.LicenseManager;
import app.blocklist.HostBlocklist;
import app.dispatch.ToolbarActionListener;
import app.download3.DownloadEvents;
import app.download3.ImagePreDownloadController;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.ThreadPools;
import app.network.DesktopModeChecker;
import app.network.ShareTipChecker;
import app.pridaria.JsInjectionListener;
import app.pridaria.WebMediaDetector;
import app.support.ConfigPrefs;
import app.ui.callback.DetectActivityCallback;
import app.ui.callback.PlaybackCallback;
import app.ui.callback2.DetailView;
import app.ui.callback2.ImageListener;
import app.ui.dialog.BlockedHostWarningDialogFragment;
import app.ui.dialog.BottomTipsDialogFragment;
import app.ui.dialog.TryDownloadNavigationDialog;
import app.ui2.BadgeUpdateRunnable;
import app.ui2.PopupChildWindow;
import app.util.StringUtils;
import cloud.alvania.CloudEntry;
import cloud.alvania.UploadSession;
import entity.DownloadRecord;
import mediaresult.ImageUrlFetchedResult;
import mediaresult.VideoUrlFetchedResult;
import app.model.Bookmark;
import mvp.RequiresPresenter;
import app.mvp.AlbumPresenterHolder;
import titlebar.ButtonTextInfo;
import titlebar.IconInfo;
import titlebar.TitleBarClickCallback;
import titlebar.TitleButtonInfo;
import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * One browser tab: a web page with the media detector, the detect button and the home page shown
 * for about:blank. The tab id and the url to open come in the arguments (tab_id, new_url); the
 * host fragment is told of the tab's title, preview and new tabs through BrowserHostCallback.
 */
@RequiresPresenter(WebBrowserPresenter.class)
public class WebBrowserFragment extends AlbumPresenterHolder<ImageListener> implements DetailView, WebBrowserHomeFragment.WebBrowserHomeCallback {
    public static final Logger2 LOG = Logger2.forClass(WebBrowserFragment.class);
    /**
     * The url of an empty tab. Wherever it is loaded or checked, the home page is shown over the
     * web view instead.
     */
    public static final String BLANK_URL = "about:blank";
    /**
     * A page packaged with the app. isGuideUrl and isGuideReferrer match it by prefix, so anchors
     * or query strings after it still count.
     */
    public static final String GUIDE_URL = "file:///android_asset/guide/index.html";
    public static final String HOME_TAG = "WebBrowserHomeFragment";
    /**
     * Sent only to tiktok or douyin hosts while forceIosMode is on; see applyForceIosMode.
     */
    public static final String IOS_USER_AGENT = "Mozilla/5.0 (iPhone; CPU iPhone OS 16_6 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/16.6 Mobile/15E148 Safari/604.1";
    /**
     * Set by applyDesktopMode together with a wide viewport and overview mode.
     */
    public static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";

    /**
     * Read from the tab_id argument in onCreate. It keys the saved history file, the home page's
     * url_id and every call to the host.
     */
    public long tabId;
    public View contentView;
    public VDWebView webView;
    /** Loads detected pages in the background for the detector; never shown. */
    public WebView secondaryWebView;
    public MovableFloatingActionButtonLayout fabLayout;
    public FrameLayout adsContainer;
    public RelativeLayout tapToPlayMask;
    public ProgressBar progressBar;
    public View homeContainer;
    public TextView urlView;
    public View refreshButton;
    public View stopButton;
    public TitleBar titleBar;
    public View tabCountView;
    /**
     * Created in onViewCreated, so it is null before the view exists; detection and page-load code
     * check it first.
     */
    public WebMediaDetector contextMenuHelper;
    /**
     * Built with the fragment, so it exists before the view and outlives onDestroyView.
     */
    public final WebBrowserCallback detectCallback = new WebBrowserCallback(this);
    /**
     * Sees the tab only through FacebookTipHost, which reads the current url.
     */
    public final DesktopModeChecker historyNavigator = new DesktopModeChecker(new FacebookTipHost(this));
    /**
     * Its owner is set in the constructor, before any page loads.
     */
    public final ShareTipChecker urlHistoryStore = new ShareTipChecker();
    /**
     * Set true when a detection starts, and false when showDetailEmpty or showDetailList answer
     * it.
     */
    public final DetectState detectState = new DetectState();
    public GestureHolder gestureDetector;
    /**
     * At most one pending file-chooser answer is held; a new request answers the old one with null
     * first.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public ActivityResultLauncher<Intent> editUrlLauncher;
    public ActivityResultLauncher<Intent> downloadLauncher;
    public ActivityResultLauncher<Intent> fileChooserLauncher;
    public ActivityResultLauncher<Intent> detectLauncher;
    /** Run after a sign-in started from this tab succeeds, when the cloud feature is on. */
    public Runnable cloudAction;
    /**
     * The bottom banner ad. It is resumed in onActive and destroyed when the view goes or the user
     * turns Pro, then set to null so it is never destroyed twice.
     */
    public AdManager.AdHandle pausableTask;
    public WebChromeClient chromeClient;
    /**
     * Child windows opened by pages. onDestroyView destroys each one and empties the list.
     */
    public final ArrayList<PopupChildWindow> popupWindows = new ArrayList<>();
    /**
     * True from onResume or onActive until onPause; canShowFabTip requires it.
     */
    public boolean isActive;
    /**
     * Set by updateBlockedState for the page being loaded. While it is true, detection, the detect
     * button and the banner stay off.
     */
    public boolean isHostBlocked;
    public boolean isRateLimited;
    public boolean desktopModeEnabled;
    public boolean forceIosMode;
    public boolean isPaused;
    public boolean hasShownInterstitial;
    public boolean suppressFabTip;
    /** The url of the page that started loading last, read as the previous page by onPageStarted. */
    public String pendingUrl;
    /**
     * elapsedRealtime of the last navigation the user asked for, set by navigateUrl and by
     * handleUrlLoading when userTyped is true.
     */
    public long lastNavigateTime;
    public long lastWebViewClickTime;
    /**
     * Set to the DownloadEvents singleton in onCreate; the detector callbacks and showDetailName
     * read it after that.
     */
    public DownloadEvents videoPreDownloadController;

    public WebBrowserFragment() {
        // Wired before onCreate, so the tip checker can reach the tab from the first page load.
        this.urlHistoryStore.owner = new TipOwner(this);
    }

    /** Whether the url's host is on the block list. */
    public static boolean isBlockedHost(String url) {
        // Null or empty urls, and urls whose host cannot be parsed, count as not blocked.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = StringUtils.getHost2(url);
        return host != null && HostBlocklist.isBlocked(host);
    }

    public static boolean isDouyinOrTikTok(String url) {
        if (url == null) {
            return false;
        }
        String host = StringUtils.getHost2(url);
        // Uses contains rather than equals, so www, m and any other subdomain match too.
        return host != null && (host.contains("tiktok.com") || host.contains("douyin.com"));
    }

    /** Logs one step of a page load, with the view's progress, for sign-in troubleshooting. */
    public static void logBrowserLogin(WebView view, String step, String url) {
        // A null view logs progress -1, so the step is still written after the view is gone.
        LOG.debug("[BrowserLogin] " + step + ", progress=" + (view != null ? view.getProgress() : -1) + ", url=" + url);
    }

    /** Asks the page for its login form state and logs it under the given reason. */
    public static void probeLoginPage(WebView view, String reason) {
        if (view == null) {
            return;
        }
        // The script returns one string, which DomMetricsCallback receives with the view and the
        // reason. A page with one form and one password field gives forms=1, passwords=1,
        // readyState=complete.
        view.evaluateJavascript("(function(){return 'forms=' + document.forms.length + ', passwords=' + document.querySelectorAll('input[type=password]').length + ', readyState=' + document.readyState;})()",
                new DomMetricsCallback(view, reason));
    }

    /** While loading the bar offers stop, otherwise refresh. */
    public static void toggleRefreshStopButton(WebBrowserFragment fragment, boolean loading) {
        // The flag is kept even before the view exists. The buttons are touched only once
        // refreshButton has been found, and stopButton is used alongside it.
        fragment.isLoading = loading;
        if (fragment.refreshButton != null) {
            fragment.refreshButton.setVisibility(loading ? View.GONE : View.VISIBLE);
            fragment.stopButton.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Loading state of the main page, written only by toggleRefreshStopButton.
     */
    public boolean isLoading;

    /** A finished page: the detector looks at it, the host gets its title and preview. */
    public static void onUrlLoaded(WebBrowserFragment fragment) {
        // Static and handed the fragment so the web view clients can call it. It reads the live
        // view, which is null after onDestroyView.
        VDWebView view = fragment.webView;
        if (view == null) {
            return;
        }
        String url = view.getUrl();
        // The blank url is the home page, so it gets no detection, title or preview.
        if (url == null || BLANK_URL.equals(url)) {
            return;
        }
        // A blocked host skips detection but still gets its title, presenter call, history and
        // preview below.
        if (!fragment.isHostBlocked && fragment.contextMenuHelper != null) {
            fragment.contextMenuHelper.onUrlLoaded(view, url);
        } else if (fragment.isHostBlocked) {
            fragment.logBlockedSkip("ThMediaDownloader.onUrlLoaded", url);
        }
        String title = view.getTitle();
        if (!TextUtils.isEmpty(title)) {
            fragment.updateTitle(title);
        }
        // The presenter hears of every finished page, blocked ones included, and the title may be
        // null or empty.
        fragment.getPresenter().onImageNamed(url, title);
        // The bottom banner takes the page's background colour, read from the page first.
        if (fragment.isBottomBannerAdHost()) {
            // The colour comes back later in ValueReceiver, so the banner is styled
            // asynchronously.
            view.evaluateJavascript("window.getComputedStyle(document.body).backgroundColor", new ValueReceiver(fragment));
        } else if (fragment.adsContainer != null) {
            fragment.adsContainer.setVisibility(View.GONE);
        }
        // Saving on every finished page keeps the file that loadBackForwardHistory reads up to
        // date, without waiting for onDestroyView.
        view.saveBackForwardHistory(fragment.tabId);
        BrowserHostCallback host = fragment.getTabHost();
        if (host != null) {
            // Posted so the capture runs after this callback returns. The host came from
            // getParentFragment, so the cast to Fragment holds.
            view.post(new CaptureThumbnailTask(fragment, (Fragment) host, view));
        }
    }

    /** Hands an image the page loaded to the pre-download of images on this page. */
    public static void preDownloadImage(WebBrowserFragment fragment, String url, String path) {
        Context context = fragment.getContext();
        VDWebView view = fragment.webView;
        // Only http and https images are taken, and only while a context and the view exist; data,
        // blob and other urls are ignored.
        if (context == null || view == null || url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        // The page's url is the referrer, and its host is the site the image is filed under. With
        // no page url the image is dropped.
        String referrer = view.getUrl();
        if (referrer == null) {
            return;
        }
        ImagePreDownloadController.getInstance(context).addImageUrl(url, referrer, StringUtils.getHost2(referrer), path);
    }

    /** A new page: the presenter starts tracking detection on it and the title bar shows it. */
    public static void handleUrlLoading(WebBrowserFragment fragment, String url, boolean userTyped) {
        if (url == null) {
            return;
        }
        // Every new page first resets the presenter's toggle. A real, unblocked page is then
        // registered with the DownloadEvents singleton.
        fragment.getPresenter().onImageToggled(false);
        if (!BLANK_URL.equalsIgnoreCase(url) && !fragment.isHostBlocked) {
            fragment.getPresenter().onImageLoaded(DownloadEvents.getInstance(), url);
        }
        if (userTyped) {
            // Only navigations the user typed move lastNavigateTime; redirects and links do not.
            fragment.lastNavigateTime = SystemClock.elapsedRealtime();
        }
        // The url stands as the title until the page reports its own in onReceivedTitle or
        // onUrlLoaded.
        fragment.updateTitle(url);
    }

    /** Pages that serve a mobile site only to iOS get an iOS user agent while force iOS mode is on. */
    public static void applyForceIosMode(WebBrowserFragment fragment, WebView view, String url) {
        // Desktop mode wins, so its user agent is left alone.
        if (view == null || url == null || fragment.desktopModeEnabled) {
            return;
        }
        WebSettings settings = view.getSettings();
        String defaultAgent = WebSettings.getDefaultUserAgent(view.getContext());
        // Every other url returns to the default agent, so leaving a douyin or tiktok page drops
        // the iOS agent. For example, a tiktok.com page with forceIosMode on gets IOS_USER_AGENT,
        // while the same page with it off gets the default.
        String wanted = fragment.forceIosMode && isDouyinOrTikTok(url) ? IOS_USER_AGENT : defaultAgent;
        // The agent is written only when it changes, not on every page.
        if (!wanted.equals(settings.getUserAgentString())) {
            settings.setUserAgentString(wanted);
        }
    }

    /** Blocked hosts get no full screen video; every other page does. */
    public static void updateWebChromeClient(WebBrowserFragment fragment, String url) {
        if (fragment.webView == null) {
            return;
        }
        // A null url counts as not blocked, so the first call from onViewCreated installs the full
        // screen client.
        boolean fullscreen = !isBlockedHost(url);
        // FullscreenChromeClient extends WebBrowserChromeClient, so instanceof tells which kind is
        // installed. The client is replaced only when the kind must change.
        if (fragment.chromeClient == null || (fragment.chromeClient instanceof FullscreenChromeClient) != fullscreen) {
            fragment.chromeClient = fullscreen ? new FullscreenChromeClient(fragment) : new WebBrowserChromeClient(fragment);
            fragment.webView.setWebChromeClient(fragment.chromeClient);
        }
    }

    /** Downloads a file the page offered, in the page's context (user agent, cookies, referrer). */
    public static void startMediaDownload(WebBrowserFragment fragment, String url, String referrer, String mimeType) {
        Context context = fragment.getContext();
        if (context == null || url == null) {
            return;
        }
        // referrer and mimeType may be null and are stored as they are; the tracker gets its own
        // copy of the map.
        HashMap<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("referrer", referrer);
        params.put("mime_type", mimeType);
        AnalyticsTracker.getInstance().trackEvent("web_browser_download", new HashMap<>(params));
        // A blob url has no meaning outside the page that made it, so it is never queued.
        if (url.startsWith("blob:")) {
            // A blob lives only in the page: the page hands it over through the detector's bridge.
            fragment.webView.evaluateJavascript("(function(){if(window.downloadBlob){window.downloadBlob('" + url + "');}})()", null);
            return;
        }
        // Other urls are queued with the referrer, the referrer's host and a null path.
        ImagePreDownloadController.getInstance(context).addImageUrl(url, referrer, StringUtils.getHost2(referrer), null);
        Toast.makeText(context, R.string.download_started, Toast.LENGTH_SHORT).show();
    }

    @Nullable
    public final BrowserHostCallback getTabHost() {
        Fragment parent = getParentFragment();
        // Only a parent that implements BrowserHostCallback counts. A tab shown on its own gets
        // null, and callers then act on this tab themselves.
        return parent instanceof BrowserHostCallback ? (BrowserHostCallback) parent : null;
    }

    @Nullable
    public final String getCurrentUrl() {
        // Null before onViewCreated and after onDestroyView.
        return webView != null ? webView.getUrl() : null;
    }

    public final void logBlockedSkip(String step, String url) {
        LOG.debug("Host is blocked, skip " + step + ", url: " + url);
    }

    public final void updateBlockedState(String url) {
        // Every page callback reads this flag instead of checking the url again, so it must be
        // updated for each new url before those callbacks run.
        isHostBlocked = isBlockedHost(url);
        if (isHostBlocked) {
            LOG.debug("Blocked host: " + url);
        }
    }

    public final boolean isGuideUrl() {
        String url = getCurrentUrl();
        return url != null && url.startsWith(GUIDE_URL);
    }

    public final boolean isGuideReferrer() {
        // pendingUrl holds the page loaded before, so this tells whether the user came from the
        // guide.
        return pendingUrl != null && pendingUrl.startsWith(GUIDE_URL);
    }

    /** The bottom banner shows on every page but the guide and blocked hosts. */
    public final boolean isBottomBannerAdHost() {
        String url = getCurrentUrl();
        // A null url, as before the view exists, also gives false.
        return url != null && !BLANK_URL.equals(url) && !isGuideUrl() && !isHostBlocked;
    }

    public final void showFabLayout() {
        // The button stays hidden on blocked hosts and under the home page; showHomePage hides it
        // again.
        if (fabLayout != null && !isHostBlocked && !isHomePageShown()) {
            fabLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void hideFabMenu() {
        if (fabLayout != null) {
            // Only the tip text is hidden; the button itself stays.
            fabLayout.videoTipsTv.setVisibility(View.GONE);
        }
    }

    public final void updateTitle(String title) {
        BrowserHostCallback host = getTabHost();
        // The host hears of every title, about:blank included, while the url field shows
        // about:blank as an empty string.
        if (host != null && title != null) {
            host.updateTabUrl(tabId, title);
        }
        if (urlView != null) {
            urlView.setText(BLANK_URL.equals(title) ? "" : title);
        }
    }

    /** Turns desktop mode on or off for this tab and reloads the page with it. */
    public final void setDesktopMode(boolean enabled) {
        // The flag is kept so that applyForceIosMode leaves the desktop agent in place.
        desktopModeEnabled = enabled;
        applyDesktopMode(webView, enabled, true);
    }

    public final void applyDesktopMode(WebView view, boolean enabled, boolean reload) {
        if (view == null) {
            return;
        }
        WebSettings settings = view.getSettings();
        // Turning desktop mode off restores the system default agent, not any agent set before.
        settings.setUserAgentString(enabled ? DESKTOP_USER_AGENT : WebSettings.getDefaultUserAgent(view.getContext()));
        settings.setUseWideViewPort(enabled);
        settings.setLoadWithOverviewMode(enabled);
        // setDesktopMode always reloads, so the page is fetched again with the new agent.
        if (reload) {
            view.reload();
        }
    }

    public final void navigateUrl(String url) {
        // Empty urls are ignored, and so is a tab without its view.
        if (TextUtils.isEmpty(url) || webView == null) {
            return;
        }
        lastNavigateTime = SystemClock.elapsedRealtime();
        // The home page is switched before the load, so about:blank loads underneath and the home
        // fragment covers it.
        if (BLANK_URL.equals(url)) {
            showHomePage();
        } else {
            dismissHomePage();
        }
        webView.loadUrl(url);
    }

    /**
     * Opens the url in a new tab of the host, or here when there is no host. A link from
     * outside or a page's pop-up closes the tab the previous one opened (closeCurrent); a tab the
     * user asks for does not.
     */
    public final void openUrlInNewTab(String url, boolean closeCurrent) {
        BrowserHostCallback host = getTabHost();
        if (host != null) {
            // Passes tab id 0, not this tab's id; closeCurrent becomes the host's userOpened
            // argument.
            host.openUrlInTab(0L, url, closeCurrent);
        } else {
            // Without a host, the url replaces this tab's page.
            navigateUrl(url);
        }
    }

    /** The url opens in a new tab when asked, otherwise in this one. */
    public final void openUrlInParent(String url, boolean newTab) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (newTab) {
            // A new tab opened from here always passes closeCurrent as true.
            openUrlInNewTab(url, true);
        } else {
            navigateUrl(url);
        }
    }

    public final void updateHomeTab(String url) {
        if (BLANK_URL.equals(url)) {
            showHomePage();
        } else {
            dismissHomePage();
        }
    }

    public final boolean isHomePageShown() {
        // A fragment that is not added has no child manager to ask, so it reports false.
        return isAdded() && getChildFragmentManager().findFragmentByTag(HOME_TAG) != null;
    }

    public final void showHomePage() {
        // Returns early when a home page is already there, so repeated calls add only one.
        if (!isAdded() || homeContainer == null || isHomePageShown()) {
            return;
        }
        WebBrowserHomeFragment home = new WebBrowserHomeFragment();
        Bundle args = new Bundle();
        // The home page is given this tab's id under url_id.
        args.putLong("url_id", tabId);
        home.setArguments(args);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fl_home_container, home, HOME_TAG);
        // Allows state loss so the call also works after onSaveInstanceState, where a plain commit
        // would throw.
        transaction.commitAllowingStateLoss();
        homeContainer.setVisibility(View.VISIBLE);
        if (fabLayout != null) {
            fabLayout.setVisibility(View.GONE);
        }
        // The title becomes about:blank, which the url field shows as empty.
        updateTitle(BLANK_URL);
    }

    public final void dismissHomePage() {
        // A fragment that is not added has no child fragment manager to use.
        if (!isAdded()) {
            return;
        }
        Fragment home = getChildFragmentManager().findFragmentByTag(HOME_TAG);
        if (home != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(home);
            transaction.commitAllowingStateLoss();
        }
        if (homeContainer != null) {
            homeContainer.setVisibility(View.GONE);
        }
    }

    /** Leaves the home page for the page under it, if the tab has one. */
    @Override
    public final void closeHomePage() {
        // With no page behind the home page, nothing happens and the home page stays.
        if (webView != null && webView.canGoBack()) {
            dismissHomePage();
            webView.goBack();
        }
    }

    @Override
    public final boolean goBack() {
        if (webView == null) {
            return false;
        }
        // Over a page, back removes the home page and goes to the page before it. Over a tab's
        // first page it returns false, so the caller handles the back press.
        if (isHomePageShown()) {
            if (webView.canGoBack()) {
                dismissHomePage();
                webView.goBack();
                return true;
            }
            return false;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // The first page of a tab goes back to the home page.
        showHomePage();
        return true;
    }

    @Override
    public final boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    @Override
    public final boolean canGoForward() {
        return webView != null && webView.canGoForward();
    }

    @Override
    public final void openHistory() {
        if (getActivity() == null) {
            return;
        }
        // The history screen reports through the same launcher as the edit-url screen, to
        // UrlResultCallback.
        editUrlLauncher.launch(new Intent(getActivity(), WebBrowserHistoryActivity.class));
    }

    /** The tab-count buttons: the host opens the tab manager with this tab's picture. */
    @Override
    public final void openTabManager() {
        BrowserHostCallback host = getTabHost();
        if (host != null && webView != null) {
            // The host gets the live view, so the preview reflects what the tab shows now.
            host.updateTabPreview(tabId, webView);
        }
    }

    @Override
    public final void openNewTab() {
        // false, so a new blank tab does not close this one.
        openUrlInNewTab(BLANK_URL, false);
    }

    /** Goes forward in the page history; the title bar's forward button. */
    @Override
    public final void openDownloads() {
        // Acts only when there is a page ahead; the home page is removed first so that page can be
        // seen.
        if (webView != null && webView.canGoForward()) {
            dismissHomePage();
            webView.goForward();
        }
    }

    @Override
    public final void showSearchEngines() {
        // Search engines are reached through the edit-url screen.
        openEditUrlActivity();
    }

    @Override
    public final void openWebPage(Bookmark bookmark) {
        if (bookmark != null) {
            navigateUrl(bookmark.url);
        }
    }

    public final void openEditUrlActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, WebBrowserEditUrlActivity.class);
        String url = getCurrentUrl();
        // The url and title are passed only for a real page, so the edit screen starts empty from
        // the home page.
        if (url != null && !BLANK_URL.equals(url)) {
            intent.putExtra("url", url);
            intent.putExtra("title", webView.getTitle());
        }
        editUrlLauncher.launch(intent);
        // Zero animation resources make the edit screen appear without a transition.
        activity.overridePendingTransition(0, 0);
    }

    /** Asks the detector for the media of the current page; a click on the detect button. */
    public final void detectVideos(boolean fromUser) {
        String url = getCurrentUrl();
        // Nothing is detected on the home page, on a tab without its view, or without a detector.
        if (url == null || BLANK_URL.equals(url) || webView == null || contextMenuHelper == null) {
            return;
        }
        if (isHostBlocked) {
            logBlockedSkip("detectVideos", url);
            // A tap on the detect button says why nothing is found here.
            if (fromUser) {
                BlockedHostWarningDialogFragment warning = new BlockedHostWarningDialogFragment();
                Bundle args = new Bundle();
                args.putString("host", StringUtils.getHost2(url));
                warning.setArguments(args);
                warning.showFragment(this, "BlockedHostWarningDialogFragment");
            }
            return;
        }
        if (fromUser) {
            AnalyticsTracker.getInstance().trackEvent("click_detect_button", null);
        }
        // The answer comes back through showDetailEmpty or showDetailList, which clear this flag
        // and the spinner.
        detectState.detecting = true;
        fabLayout.loadingAnimationView.setVisibility(View.VISIBLE);
        // The same entry point onUrlLoaded uses for finished pages, run again on demand.
        contextMenuHelper.onUrlLoaded(webView, url);
    }

    /**
     * Restores the tab's page history saved by VDWebView.saveBackForwardHistory, read off the main
     * thread, then tells the listener, on the main thread, that the history is in place.
     */
    public final void loadBackForwardHistory(final VDWebView view, final VDWebView.OnFinishListener listener) {
        // The file is located on the calling thread; only the read moves to the pool.
        final File file = view.getBackForwardRecordFile(tabId);
        ThreadPools.normalPriorityExecutor.execute(new Runnable() {
            @Override
            public void run() {
                byte[] bytes = null;
                // A missing file leaves bytes null, so the listener still runs, just with no
                // history restored.
                if (file.exists()) {
                    try {
                        bytes = Files.readAllBytes(file.toPath());
                    } catch (IOException e) {
                        // A read error is logged and handled like a missing file.
                        LOG.error(null, e);
                    }
                }
                final byte[] data = bytes;
                MainThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the view was replaced or destroyed during the read, the result is
                        // dropped and the listener is never called.
                        if (webView != view) {
                            return;
                        }
                        if (data != null && data.length > 0) {
                            Parcel parcel = Parcel.obtain();
                            // The bytes are a parcelled Bundle. The position must go back to 0
                            // after unmarshall, before the Bundle reads from it.
                            parcel.unmarshall(data, 0, data.length);
                            parcel.setDataPosition(0);
                            Bundle state = new Bundle();
                            state.readFromParcel(parcel);
                            // The parcel returns to the pool once the Bundle has read it.
                            parcel.recycle();
                            view.restoreState(state);
                        }
                        listener.onFinish();
                    }
                });
            }
        });
    }

    /** The tab count, then the tab's menu: history, copy link, settings and feedback. */
    public final void setupTitleBar() {
        if (titleBar == null) {
            return;
        }
        // The list order is the order of the buttons. Each menuItem goes into the overflow menu;
        // the tab count does not.
        ArrayList<TitleButtonInfo> items = new ArrayList<>();
        items.add(menuItem(R.drawable.ic_vector_history_in_web_browser, R.string.history_record, new HistoryEntryListener(this)));
        // The tab count, which setDetailTab fills in.
        tabCountView = View.inflate(getContext(), R.layout.title_button_view_tab_count, null);
        TitleButtonInfo tabCount = new TitleButtonInfo();
        tabCount.customView = tabCountView;
        tabCount.action = new TitleBarClickListener(this);
        items.add(tabCount);
        items.add(menuItem(R.drawable.ic_vector_copy_link, R.string.copy_link, new ViewCallbackAdapter(this)));
        items.add(menuItem(R.drawable.ic_vector_setting_in_web_browser, R.string.settings, new ViewComponentHandler(this)));
        items.add(menuItem(R.drawable.ic_vector_feedback, R.string.feedback, new FragmentActionListener(this)));
        titleBar.getConfigure().begin().setButtons(items).apply();
    }

    /**
     * Builds one overflow menu entry from an icon, a label and its click action.
     */
    public static TitleButtonInfo menuItem(int iconRes, int textRes, TitleBarClickCallback action) {
        TitleButtonInfo item = new TitleButtonInfo(new IconInfo(iconRes), new ButtonTextInfo(textRes), action);
        item.inMenu = true;
        return item;
    }

    /** The detect button's tip shows only on a page the user sees. */
    public final boolean canShowFabTip() {
        return isActive && !isHidden() && !isHomePageShown() && fabLayout != null
                && fabLayout.getVisibility() == View.VISIBLE;
    }

    /** Offers to try a download on the guide page. */
    public final void showDownloadGuide() {
        // No dialog is shown when the fragment is detached, when its state is saved (show would
        // throw), or when one with the same tag already exists, so at most one shows at a time.
        if (!isAdded() || getChildFragmentManager().isStateSaved()
                || getChildFragmentManager().findFragmentByTag("TryDownloadNavigationDialog") != null) {
            return;
        }
        new TryDownloadNavigationDialog().show(getChildFragmentManager(), "TryDownloadNavigationDialog");
    }

    public final void dismissDialogByTag(String tag) {
        Fragment dialog = getChildFragmentManager().findFragmentByTag(tag);
        // Only dialogs are dismissed; a missing tag or any other fragment is ignored.
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing tab_id reads as 0.
            tabId = args.getLong("tab_id");
        }
        // Launchers are registered in onCreate, before the fragment starts, where
        // registerForActivityResult is allowed.
        editUrlLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new UrlResultCallback(this));
        downloadLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PlaybackCallback(this, 0));
        fileChooserLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FileChooserResultListener(this));
        detectLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DetectActivityCallback(this));
        videoPreDownloadController = DownloadEvents.getInstance();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super, so no event reaches a fragment that is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_browser, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view;
        titleBar = view.findViewById(R.id.title_bar);
        urlView = view.findViewById(R.id.tv_web_url);
        refreshButton = view.findViewById(R.id.iv_web_refresh);
        stopButton = view.findViewById(R.id.iv_web_stop);
        urlView.setOnClickListener(new ActionClickListener2(this, 0));
        refreshButton.setOnClickListener(new ToolbarClickListener(this, 0));
        stopButton.setOnClickListener(new PlayerControlClickListener(this, 0));
        view.findViewById(R.id.iv_web_back).setOnClickListener(new ActionClickListener3(this, 1));
        view.findViewById(R.id.iv_web_forward).setOnClickListener(new FragmentClickListener(this, 1));
        view.findViewById(R.id.iv_web_home).setOnClickListener(new ToolbarActionListener(this, 2));
        // Runs after titleBar is found. It creates tabCountView, which setDetailTab writes to
        // later.
        setupTitleBar();
        webView = view.findViewById(R.id.web_view);
        secondaryWebView = view.findViewById(R.id.background_web_view);
        fabLayout = view.findViewById(R.id.fab_layout);
        adsContainer = view.findViewById(R.id.ads_bottom_card_container);
        tapToPlayMask = view.findViewById(R.id.rl_tap_to_play_mask);
        progressBar = view.findViewById(R.id.pb_web_loading);
        homeContainer = view.findViewById(R.id.fl_home_container);

        BrowserFabListener fabListener = new BrowserFabListener(this);
        fabLayout.setOnFabClickListener(fabListener);
        // The play tips dialog asks for the page to be reloaded through this result.
        getChildFragmentManager().setFragmentResultListener("request_listener", this, new BrowserTabsResultHandler(fabListener));
        // The main view's client takes the activity as well as the tab.
        webView.setWebViewClient(new BrowserWebViewClient2(this, requireActivity()));
        webView.setDownloadListener(new WebDownloadListener(this));
        gestureDetector = new GestureHolder(new GestureDetector(requireContext(), new WebViewGestureListener(this)));
        webView.setOnTouchListener(new WebViewTouchListener(this));
        // The background view loads the detector's pages, so it needs JavaScript and DOM storage.
        secondaryWebView.getSettings().setJavaScriptEnabled(true);
        secondaryWebView.getSettings().setDomStorageEnabled(true);
        secondaryWebView.setWebViewClient(new BrowserWebViewClient(this));
        // With a null url, the full screen client goes in.
        updateWebChromeClient(this, null);

        // Created after both views exist, because each gets the detector's JavaScript interfaces:
        // TYPE_PAGE for the page and TYPE_BACKGROUND for the background view.
        contextMenuHelper = new WebMediaDetector(detectCallback);
        contextMenuHelper.addJsInterfaces(webView, WebMediaDetector.TYPE_PAGE);
        contextMenuHelper.addJsInterfaces(secondaryWebView, WebMediaDetector.TYPE_BACKGROUND);
        contextMenuHelper.fetchCommonJs();
        contextMenuHelper.started = true;

        // Missing arguments act as an empty bundle, which has no new_url, so the tab restores its
        // history.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String newUrl = args.getString("new_url");
        if (!TextUtils.isEmpty(newUrl)) {
            navigateUrl(newUrl);
        } else {
            // WebPageFinishListener is called on the main thread once the history is in place, and
            // it receives the arguments.
            loadBackForwardHistory(webView, new WebPageFinishListener(this, args));
        }
    }

    /** A licence change: Pro users lose the bottom banner at once. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseStatusChangedEvent event) {
        LOG.debug("onLicenseStatusChangedEvent");
        // Only an upgrade acts here; losing Pro leaves the banner as it is.
        if (LicenseManager.getInstance().hasProLicense() && adsContainer != null) {
            if (pausableTask != null) {
                pausableTask.destroy();
                pausableTask = null;
            }
            adsContainer.removeAllViews();
            adsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        getPresenter().onImageRefresh();
        // Only a visible tab resumes its web view; a hidden one waits for onHiddenChanged.
        if (webView != null && !isHidden()) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        // The web view pauses before isActive turns false.
        if (webView != null) {
            webView.onPause();
        }
        isActive = false;
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (webView == null) {
            return;
        }
        // Hiding pauses the page and showing resumes it, apart from the fragment's own resume and
        // pause.
        if (hidden) {
            webView.onPause();
        } else {
            webView.onResume();
        }
    }

    /** The tab is shown again in the host: its pages resume and the ad goes on. */
    public void onActive() {
        isActive = true;
        if (!isHidden()) {
            if (webView != null) {
                webView.onResume();
            }
            if (secondaryWebView != null) {
                secondaryWebView.onResume();
            }
        }
        // The banner resumes whether or not the fragment is hidden.
        if (pausableTask != null) {
            pausableTask.resume();
        }
    }

    @Override
    public void onDestroyView() {
        // The loop runs over a copy, so a popup that removes itself from popupWindows while being
        // destroyed cannot disturb it.
        for (PopupChildWindow popup : new ArrayList<>(popupWindows)) {
            popup.destroy();
        }
        popupWindows.clear();
        if (pausableTask != null) {
            pausableTask.destroy();
            pausableTask = null;
        }
        if (webView != null) {
            // History is saved before destroy, since a destroyed view has nothing to save.
            webView.saveBackForwardHistory(tabId);
            webView.destroy();
            // The fields are set to null so later callbacks find the view gone and return early.
            webView = null;
        }
        if (secondaryWebView != null) {
            secondaryWebView.destroy();
            secondaryWebView = null;
        }
        super.onDestroyView();
    }

    // DetailView: what the presenter reports back to the page.

    @Override
    public void setDetailTab(int tabCount) {
        // The title bar's tab count view shows tabCount.
        WebBrowserHomeFragment.showTabCount(tabCountView, tabCount);
        // The home page shown over this tab gets the same count.
        if (isHomePageShown()) {
            ((WebBrowserHomeFragment) getChildFragmentManager().findFragmentByTag(HOME_TAG)).setGridColumns(tabCount);
        }
    }

    /** Nothing was found on the page: the detect button goes back to its plain state. */
    @Override
    public void showDetailEmpty() {
        // Clears the flag set by detectVideos or showDetailLoading.
        detectState.detecting = false;
        if (fabLayout != null) {
            fabLayout.loadingAnimationView.setVisibility(View.GONE);
            fabLayout.resetDetectedVideoFab();
        }
    }

    /** A cloud entry was saved from this page: offer to open it. */
    @Override
    public void showDetailItem(CloudEntry entry) {
        if (entry != null && getContext() != null) {
            // entry.name fills the saved_to_cloud message.
            Toast.makeText(getContext(), getString(R.string.saved_to_cloud, entry.name), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void hideDetail() {
        if (fabLayout != null) {
            fabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDetailLoading() {
        detectState.detecting = true;
        if (fabLayout != null) {
            fabLayout.loadingAnimationView.setVisibility(View.VISIBLE);
        }
    }

    /** The tap-to-play guide is done: its mask goes away. */
    @Override
    public void onDetailChanged() {
        if (tapToPlayMask != null) {
            tapToPlayMask.removeAllViews();
            tapToPlayMask.setVisibility(View.GONE);
        }
    }

    /** The licence changed: the banner goes for Pro users and the title bar is redrawn. */
    @Override
    public void onDetailClosed() {
        // The banner is hidden only where it does not belong; on a banner page it stays as it was.
        if (adsContainer != null && !isBottomBannerAdHost()) {
            adsContainer.setVisibility(View.GONE);
        }
        if (titleBar != null) {
            titleBar.updateButtons();
        }
    }

    /** A bookmark was removed: the title bar's bookmark state is redrawn. */
    @Override
    public void clearDetail() {
        if (titleBar != null) {
            titleBar.updateButtons();
        }
    }

    @Override
    public void refreshDetail() {
        // Posted to the main thread, so the presenter may call it from any thread.
        MainThreadPoster.post(new UiUpdateRunnable(this, 1));
    }

    /** A file of the page is ready to go to the cloud drive. */
    @Override
    public void showDetailFile(UploadSession session) {
        if (session != null && getContext() != null) {
            Toast.makeText(getContext(), R.string.saving_to_cloud, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showDetailList(ArrayList items) {
        detectState.detecting = false;
        if (fabLayout != null) {
            fabLayout.loadingAnimationView.setVisibility(View.GONE);
            // A null list counts as 0.
            fabLayout.updateImageFabCount(items != null ? items.size() : 0);
        }
    }

    /** The page's thumbnail, for the tab list. */
    @Override
    public void showDetailImage(Bitmap bitmap) {
        BrowserHostCallback host = getTabHost();
        if (host != null && bitmap != null) {
            host.updateTabThumbnail(tabId, bitmap);
        }
    }

    /** The videos found on a page changed: the detect button counts those of the page shown. */
    @Override
    public void showDetailName(String webUrl) {
        // Updates for another page, or for a page the tab has left, are ignored.
        if (fabLayout == null || webUrl == null || !webUrl.equals(getCurrentUrl())) {
            return;
        }
        // For example, a count of 3 puts 3 on the badge, while a count of 0 resets the button.
        int count = videoPreDownloadController.getVideoCount(webUrl);
        if (count > 0) {
            // The badge update is posted, but the reset runs at once.
            MainThreadPoster.post(new BadgeUpdateRunnable(fabLayout, count));
        } else {
            fabLayout.resetDetectedVideoFab();
        }
    }

    /** What the tab asks of the fragment that holds the tabs. */
    public interface BrowserHostCallback {
        void closeTab(long tabId);

        void showTabPreview(View view, long tabId);

        /**
         * userOpened receives the closeCurrent flag from openUrlInNewTab.
         */
        void openUrlInTab(long tabId, String url, boolean userOpened);

        void updateTabPreview(long tabId, VDWebView view);

        boolean isTabActive();

        void updateTabUrl(long tabId, String url);

        void updateTabThumbnail(long tabId, Bitmap thumbnail);
    }

    /** State of a detection the user started. */
    public static final class DetectState {
        /**
         * True while a detection runs, from detectVideos or showDetailLoading until
         * showDetailEmpty or showDetailList.
         */
        public boolean detecting;
        /** The page is on facebook or instagram, whose media come from the page's own requests. */
        public boolean socialMediaPage;
    }

    public static final class GestureHolder {
        /**
         * Built in onViewCreated around a WebViewGestureListener.
         */
        public final GestureDetector detector;

        public GestureHolder(GestureDetector detector) {
            this.detector = detector;
        }
    }

    /** The tab as the tiktok/douyin desktop tip sees it. */
    public static final class TipOwner {
        public final WebBrowserFragment fragment;
        public final WebBrowserFragment outer;

        public TipOwner(WebBrowserFragment fragment) {
            // Both fields hold the same fragment.
            this.fragment = fragment;
            this.outer = fragment;
        }
    }

    /** The tab as the facebook desktop tip sees it. */
    public static final class FacebookTipHost {
        public final WebBrowserFragment outer;

        public FacebookTipHost(WebBrowserFragment fragment) {
            this.outer = fragment;
        }

        @Nullable
        public String getCurrentUrl() {
            // Null before the tab's view exists and after it is destroyed.
            return outer.getCurrentUrl();
        }
    }

    /** Receives what the media detector finds on the tab's pages. */
    public static final class WebBrowserCallback implements JsInjectionListener {
        public final WebBrowserFragment fragment;
        public final WebBrowserFragment this$0;
        /** Set once a detection the user started was answered or cancelled. */
        public boolean handled;

        public WebBrowserCallback(WebBrowserFragment fragment) {
            // Both fields hold the same fragment.
            this.fragment = fragment;
            this.this$0 = fragment;
        }

        /** The page's script asks to detect a link of a supported site: the detect screen does it. */
        @Override
        public void onUrlChanged(String url) {
            // Ignored once the fragment has left its activity, and for an empty url.
            if (fragment.getActivity() != null && !TextUtils.isEmpty(url)) {
                fragment.detectLauncher.launch(new Intent(fragment.getActivity(), DetectActivity.class).putExtra("url", url));
            }
        }

        /** The background view is the one that loads the detected pages. */
        @Override
        public boolean isCommonLoaded(WebView webView) {
            // Any other view, the main page included, gives false.
            return webView != null && webView == fragment.secondaryWebView;
        }

        /** Loads a page the detector asked for in the background view, with its headers. */
        @Override
        public void onResult(final String url, final HashMap headers) {
            // Posted so that the load runs on the main thread, where WebView must be used,
            // whatever thread the detector calls from.
            MainThreadPoster.post(new Runnable() {
                @Override
                public void run() {
                    WebView view = fragment.secondaryWebView;
                    // Dropped if the background view is gone or the fragment is detached by the
                    // time this runs.
                    if (view != null && !fragment.isDetached()) {
                        if (headers != null) {
                            // The raw HashMap is cast to String keys and values for loadUrl.
                            view.loadUrl(url, (Map<String, String>) headers);
                        } else {
                            view.loadUrl(url);
                        }
                    }
                }
            });
        }

        /** Runs the detector's script in the page, while the page still shows the url. */
        @Override
        public void onPageResult(final String script, final String url) {
            MainThreadPoster.post(new Runnable() {
                @Override
                public void run() {
                    WebView view = fragment.webView;
                    // A null url means any page. Otherwise the script runs only while the page
                    // still shows that url, so a script meant for a page the user left is dropped.
                    if (view != null && (url == null || url.equals(view.getUrl()))) {
                        view.evaluateJavascript(script, null);
                    }
                }
            });
        }

        /** The page's media list is complete. */
        @Override
        public void onStart() {
            // The same refresh as refreshDetail.
            MainThreadPoster.post(new UiUpdateRunnable(fragment, 1));
        }

        /** The videos the page's script found join the page's found videos, which the detect button offers. */
        @Override
        public void onRulesLoaded(VideoUrlFetchedResult result) {
            final DownloadEvents events = fragment.videoPreDownloadController;
            // One timestamp covers the whole batch, so the videos of one result share a record
            // time.
            long time = System.currentTimeMillis();
            for (VideoUrlFetchedResult.VideoItem item : result.items) {
                // Items without a url are skipped, and so is every item while the controller is
                // not set yet.
                if (item.url == null || events == null) {
                    continue;
                }
                final DownloadRecord record = result.newRecord(item, time);
                // Each record is added on the controller's own executor, not on this thread.
                events.executor.execute(() -> events.addVideoUrl(record));
            }
        }

        /** The pictures the page's script found go to the pre-download of this page's images. */
        @Override
        public void onConfigParsed(ImageUrlFetchedResult result) {
            for (String imageUrl : result.imageUrls) {
                // Passed with a null path; preDownloadImage drops anything that is not http or
                // https.
                preDownloadImage(fragment, imageUrl, null);
            }
        }

        /** A site needs a sign-in before its media can be found. */
        @Override
        public void onWarning(String website) {
            Context context = fragment.getContext();
            if (context != null && website != null) {
                // website fills login_to_detect; the long toast leaves time to read it.
                Toast.makeText(context, context.getString(R.string.login_to_detect, website), Toast.LENGTH_LONG).show();
            }
        }
    }

    /** The page's chrome: progress, title, file chooser, console and popup windows. */
    public static class WebBrowserChromeClient extends WebChromeClient {
        public final WebBrowserFragment fragment;

        public WebBrowserChromeClient(WebBrowserFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            ProgressBar bar = fragment.progressBar;
            if (bar == null) {
                return;
            }
            // At 100 the bar hides, and any lower value shows it again, so a new load brings it
            // back.
            bar.setProgress(newProgress);
            bar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Titles from any other view using this client, such as a popup given it in
            // onCreateWindow, are ignored.
            if (!TextUtils.isEmpty(title) && view == fragment.webView) {
                fragment.updateTitle(title);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (fragment.contextMenuHelper != null) {
                // Every console line is added to the detector's debug log before the default
                // handling.
                fragment.contextMenuHelper.debugLog.append(consoleMessage.message()).append("\n");
            }
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // A request that is still open is answered with null first, since WebView expects each
            // callback to be answered once.
            if (fragment.filePathCallback != null) {
                fragment.filePathCallback.onReceiveValue(null);
            }
            fragment.filePathCallback = filePathCallback;
            try {
                fragment.fileChooserLauncher.launch(fileChooserParams.createIntent());
            } catch (Exception e) {
                LOG.error(null, e);
                // On failure the callback is dropped, and false tells WebView that no chooser
                // opened.
                fragment.filePathCallback = null;
                return false;
            }
            return true;
        }

        /** A page that opens a window (a sign-in popup) gets it in a child view over the tab. */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The popup stays in popupWindows until onDestroyView destroys it.
            PopupChildWindow popup = new PopupChildWindow(fragment, view, this, new BrowserWebViewHolder(fragment, view));
            fragment.popupWindows.add(popup);
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            // The popup's child view becomes the page's new window, and sending the message
            // completes its creation.
            transport.setWebView(popup.childWebView);
            resultMsg.sendToTarget();
            return true;
        }
    }

    /** Chrome that shows a page's video full screen over the activity. */
    public static final class FullscreenChromeClient extends WebBrowserChromeClient {
        public View customView;
        public CustomViewCallback customViewCallback;

        public FullscreenChromeClient(WebBrowserFragment fragment) {
            super(fragment);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            FragmentActivity activity = fragment.getActivity();
            if (activity == null) {
                // With no activity, the page is told at once that full screen has ended.
                callback.onCustomViewHidden();
                return;
            }
            // A second video replaces the first: the old one is hidden, and its callback told,
            // before the new one is added.
            if (customView != null) {
                onHideCustomView();
            }
            customView = view;
            customViewCallback = callback;
            view.setOnClickListener(new CustomViewHideClickListener(this));
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(-1, -1));
        }

        @Override
        public void onHideCustomView() {
            FragmentActivity activity = fragment.getActivity();
            // Returns at once when nothing is shown, so a repeated hide does nothing.
            if (customView == null) {
                return;
            }
            if (activity != null) {
                ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
            }
            // customView is cleared before the callback, so a hide that arrives back from
            // onCustomViewHidden finds nothing to do.
            customView = null;
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
        }
    }

    /** A tab dialog shown in the tab's own child fragment manager. */
    public static class TabDialog extends ThinkDialogFragment<FragmentActivity> {
        public final void showSafely(Fragment host, String tag) {
            // No dialog is shown without a host, before the host is added, or after its state is
            // saved, when show would throw.
            if (host == null || !host.isAdded() || host.getChildFragmentManager().isStateSaved()) {
                return;
            }
            show(host.getChildFragmentManager(), tag);
        }
    }

    /** Offers desktop mode on tiktok/douyin, where the mobile site hides the videos. */
    public static final class TikTokDesktopAlertDialog extends TabDialog {
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // The buttons get null listeners here and are wired in onStart.
            return new AlertDialog.Builder(requireContext())
                    .setMessage(R.string.tiktok_desktop_tip)
                    .setPositiveButton(R.string.switch_to_desktop, null)
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }

        @Override
        public void onStart() {
            super.onStart();
            // getButton needs the dialog shown, which it is by onStart. Listeners set this way
            // replace the default handler, so the dialog no longer closes on its own when a button
            // is tapped.
            AlertDialog dialog = (AlertDialog) getDialog();
            if (dialog != null) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogActionClickListener5(this, 0));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new FilterClickListener(this, 0));
            }
        }
    }

    /** Offers to leave desktop mode on facebook, whose desktop site finds no videos. */
    public static final class FacebookDesktopAlertDialog extends TabDialog {
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireContext())
                    .setMessage(R.string.facebook_desktop_tip)
                    .setPositiveButton(R.string.switch_to_mobile, null)
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }

        @Override
        public void onStart() {
            super.onStart();
            AlertDialog dialog = (AlertDialog) getDialog();
            if (dialog != null) {
                // Wired after show, as in the TikTok dialog.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new MultiActionClickListener42(this, 0));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new PasscodeAbLoopClickListener(this, 1));
            }
        }
    }

    /** Asks before a file the page offers is downloaded (arguments URL, REFERRER_URL, MIME_TYPE). */
    public static final class SaveImageConfirmDialog extends TabDialog {
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Bundle args = requireArguments();
            String url = args.getString("URL");
            String referrer = args.getString("REFERRER_URL");
            String mimeType = args.getString("MIME_TYPE");
            // The name is guessed from the url and the MIME type alone, with no content
            // disposition.
            String fileName = android.webkit.URLUtil.guessFileName(url, null, mimeType);
            return new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.download)
                    .setMessage(fileName)
                    .setPositiveButton(R.string.download, new DownloadConfirmClickListener(this, url, referrer, mimeType, fileName))
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }
    }

    /** The download disclaimer; accepting it is remembered and the download goes on. */
    public static final class AcceptDisclaimerDialog extends BottomTipsDialogFragment {
        @Override
        public void onPositiveClicked() {
            Context context = getContext();
            Fragment parent = getParentFragment();
            if (context != null) {
                // Acceptance is remembered even when no download can follow.
                ConfigPrefs.prefs.putBoolean(context, "has_accept_web_browser_disclaim", true);
            }
            Bundle args = getArguments();
            // The download goes on only when the parent is a tab with a live view and the
            // arguments are there.
            if (parent instanceof WebBrowserFragment && args != null && ((WebBrowserFragment) parent).webView != null) {
                startMediaDownload((WebBrowserFragment) parent, args.getString("url"), args.getString("referrer_url"), args.getString("mime_type"));
            }
            dismissAllowingStateLoss();
        }
    }

    /** Confirms removing a bookmark (argument bookmark_id). */
    public static final class DeleteBookmarkDialog extends TabDialog {
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // requireArguments throws when there are none; a missing bookmark_id reads as 0.
            long bookmarkId = requireArguments().getLong("bookmark_id");
            return new AlertDialog.Builder(requireContext())
                    .setMessage(R.string.delete_bookmark_confirm)
                    .setPositiveButton(R.string.delete, new ConfirmDeleteClickListener(this, bookmarkId))
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }
    }
}

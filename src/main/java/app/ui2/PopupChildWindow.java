package app.ui2;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.auth.OAuthSessions;
import app.download.ui.BrowserWebViewHolder;
import app.download.ui.WebBrowserFragment;
import app.log.Logger2;
import app.remoteconfig.ConfigArray;
import app.remoteconfig.RemoteConfig;
import app.support.BrowserConfig;
import app.task.ConsentRunnable;
import app.ui.dialog.OpenUrlInNewTabConfirmDialogFragment;
import app.util.StringUtils;

import com.ironsource.oi_2;

import java.util.HashSet;
import java.util.Set;

/**
 * Owns a child WebView that a page opened as a new window. When the child navigates to an OAuth
 * URL it is shown in a {@link LoginDialogFragment}; otherwise its first URL is handed to the
 * browser and the child is destroyed.
 */
public final class PopupChildWindow {

    /**
     * Tag shared with the log lines written by logEvent, so every popup event can be filtered
     * under one name.
     */
    public static final Logger2 LOG = new Logger2("BrowserLoginPopup");

    public final WebBrowserFragment fragment;
    public final WebView opener;                          // main WebView at creation time
    public final BrowserWebViewHolder hostCallback;       // target of the handed-over URL
    public final WebView childWebView;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cancelled in showOriginalChild and by destroy, so it never runs after the child is shown or
     * released.
     */
    public final ConsentRunnable showChildTask = new ConsentRunnable(this, 6);

    /**
     * These three flags only ever change from false to true. shouldOverrideUrl and
     * showOriginalChild check them so that each change happens once.
     */
    public boolean urlHandled;    // set once the URL has been handed to the browser
    public boolean originalShown; // set once the child is shown in the login dialog
    public boolean destroyed;

    // The login dialog showing the child; dismissed on destroy.
    public LoginDialogFragment loginDialog;

    @SuppressLint("SetJavaScriptEnabled")
    public PopupChildWindow(WebBrowserFragment fragment,
                            WebView opener,
                            WebBrowserFragment.WebBrowserChromeClient chromeClient,
                            BrowserWebViewHolder hostCallback) {
        this.fragment = fragment;
        this.opener = opener;
        this.hostCallback = hostCallback;
        // Built on the opener's context, so the child belongs to the same Activity as the main
        // WebView.
        this.childWebView = new WebView(opener.getContext());

        WebSettings settings = childWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Copies the opener's user agent, so the page that opened the window sees the same browser
        // in the child.
        settings.setUserAgentString(opener.getSettings().getUserAgentString());
        // Lets the child ask for further windows; those requests reach the WebChromeClient set
        // below.
        settings.setSupportMultipleWindows(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);

        // Third-party cookies follow the opener's setting.
        CookieManager cookieManager = CookieManager.getInstance();
        // The third-party cookie setting is per WebView, so it is copied from the opener rather
        // than left at the child's default.
        cookieManager.setAcceptThirdPartyCookies(childWebView, cookieManager.acceptThirdPartyCookies(opener));

        childWebView.setWebChromeClient(new ForwardingWebChromeClient(this, chromeClient));
        childWebView.setWebViewClient(new PageLoadClient(this));
    }

    /**
     * Evaluated on every child navigation. 1) If the navigation is an OAuth URL, show the child in
     * the login dialog. 2) If the child is shown, http(s) navigations continue in it and other
     * schemes are blocked. 3) Otherwise the URL is handed to the browser and the child is closed.
     */
    public static boolean shouldOverrideUrl(PopupChildWindow popup, String url) {
        // Once the URL has been handed over or the child destroyed, every later navigation is
        // cancelled, so the child loads nothing more.
        if (popup.destroyed || popup.urlHandled) {
            // Already handed over or destroyed: block this navigation.
            return true;
        }
        // The initial blank page and null URLs load normally and never trigger the handover.
        if (url == null || "about:blank".equals(url)) {
            return false;
        }

        // originalShown is set even when showOriginalChild cannot show the dialog and posts a
        // destroy instead. This navigation then takes the shown branch until the destroy runs.
        if (!popup.originalShown && OAuthSessions.isOAuthUrl(url)) {
            popup.showOriginalChild();
        }

        if (popup.originalShown) {
            Uri navUri = Uri.parse(url);
            String scheme = navUri.getScheme();
            // Scheme comparison ignores case. A URL with no scheme gets a null scheme here and is
            // blocked.
            if ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme)) {
                popup.logEvent("preserveChildWindow", url);
                return false;
            }
            // App/intent scheme: block.
            popup.logEvent("unsupportedScheme", url);
            return true;
        }

        // No OAuth flow: hand the URL to the browser and close the child.
        popup.urlHandled = true;
        BrowserWebViewHolder holder = popup.hostCallback;
        // If the host fragment is detached, the URL is dropped, but the child is still released
        // below.
        if (holder.fragment.isAdded()) {
            // Host of the page in the holder's WebView, not the host of the popup URL.
            String host = StringUtils.getHost2(holder.webView.getUrl());
            Set<String> hosts;
            // Until remote config is initialized, an empty set is used and nothing is cached. The
            // URL opens without a prompt, and a later call can still load the list.
            if (!RemoteConfig.getInstance().ready) {
                hosts = new HashSet<>();
            } else {
                // The host list is read once and kept in BrowserConfig, with empty entries
                // skipped. If the array is missing, the cached set stays empty and is never read
                // again.
                if (BrowserConfig.remindOpenUrlInTabHosts == null) {
                    BrowserConfig.remindOpenUrlInTabHosts = new HashSet<>();
                    ConfigArray hostArray = RemoteConfig.getInstance().getArray("vd", "RemindOpenUrlInTabHostList");
                    if (hostArray != null) {
                        for (int i = 0; i < hostArray.array.length(); i++) {
                            String item = hostArray.getString(i);
                            if (!TextUtils.isEmpty(item)) {
                                BrowserConfig.remindOpenUrlInTabHosts.add(item);
                            }
                        }
                    }
                }
                hosts = BrowserConfig.remindOpenUrlInTabHosts;
            }
            if (hosts.contains(host)) {
                // Ask before opening the URL in a new tab.
                OpenUrlInNewTabConfirmDialogFragment dialog = new OpenUrlInNewTabConfirmDialogFragment();
                Bundle args = new Bundle();
                if (!TextUtils.isEmpty(url)) {
                    args.putString("url", url);
                }
                dialog.setArguments(args);
                dialog.showFragment(holder.fragment, "OpenUrlInNewTabConfirmDialogFragment");
            } else {
                holder.fragment.openUrlInNewTab(url, true);
            }
        }
        // Release the child on a later main-thread turn, outside its own WebViewClient callback.
        popup.mainHandler.post(new oi_2(popup, 3));
        // true cancels the navigation in the child; the URL continues only through the browser.
        return true;
    }

    /**
     * Close + release the child WebView. Idempotent (guards on {@link #destroyed}). Deregisters
     * from {@link WebBrowserFragment#popupWindows}.
     */
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null); // drops pending callbacks, including showChildTask
        if (loginDialog != null) {
            loginDialog.dismissAllowingStateLoss();
        }
        // Detached from any parent before destroy(), so no layout keeps a reference to a destroyed
        // WebView.
        if (childWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) childWebView.getParent()).removeView(childWebView);
        }
        childWebView.stopLoading();
        childWebView.destroy();
        // Deregistered last, after the WebView is released.
        hostCallback.fragment.popupWindows.remove(this);
    }

    /** Scheme and host only, so query and fragment never reach the log. */
    public static String originOf(String url) {
        if (url == null) {
            return "";
        }
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getHost();
    }

    /**
     * Show the child WebView inside a {@link LoginDialogFragment} (with the URL bar). Runs at most
     * once; if the host cannot show the dialog, the child is destroyed.
     */
    public void showOriginalChild() {
        if (destroyed || originalShown) {
            return;
        }
        originalShown = true;
        // The show is happening now, so any pending scheduled show is dropped.
        mainHandler.removeCallbacks(showChildTask);

        // The opener is identified only by its identity hash, never by its URL.
        logEvent("showOriginalChild opener=" + System.identityHashCode(opener), childWebView.getUrl());

        Fragment fragment = this.fragment;
        if (!fragment.isAdded() || fragment.getChildFragmentManager().isStateSaved()) {
            // Host cannot show the dialog: destroy the child.
            mainHandler.post(new oi_2(this, 3));
            return;
        }
        // Captured now, so the URL bar starts with the child's current origin.
        final String originalOrigin = originOf(childWebView.getUrl());
        // The dialog runs this once, from whichever of onDismiss or onDestroyView comes first, and
        // the child is destroyed with the dialog.
        final oi_2 closeChild = new oi_2(this, 3);
        LoginDialogFragment dialog = new LoginDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(LoginDialogFragment.KEY_BROWSER_POPUP, true);
        dialog.setArguments(args);
        // Hand the dialog the live child before its view is created.
        dialog.childWebView = childWebView;
        dialog.url2 = originalOrigin;
        dialog.dismissCallback = closeChild;
        // Kept so that destroy can dismiss the dialog.
        loginDialog = dialog;
        // The tag includes the child's identity hash, so two popups shown at once get different
        // tags.
        dialog.showFragment(fragment, "BrowserLoginPopup_" + System.identityHashCode(childWebView));
    }

    public void logEvent(String event, String url) {
        String message = "[BrowserLogin] child=" + System.identityHashCode(childWebView) + ", event=" + event
                + ", origin=" + originOf(url);
        // Only the child's hash, the event name and the origin are logged.
        LOG.warn(message);
    }
}

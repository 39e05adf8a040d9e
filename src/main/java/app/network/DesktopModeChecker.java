/*
 * Decides whether a desktop-mode tip should be shown in the browser, using the current URL and
 * desktop-mode state from the host fragment plus a preference. shouldShowDesktopTip returns true
 * only when all of these hold: desktop mode is on but not forced, the preference is enabled, and
 * the URL's host matches. The page also must not be a login or checkpoint page while the tip is
 * still unshown.
 */
package app.network;

import app.download.ui.WebBrowserFragment;

import app.log.Logger2;
import app.log.MainThreadPoster;

import app.support.ConfigPrefs;

import app.util.StringUtils;

public final class DesktopModeChecker {
    public static final Logger2 LOG = Logger2.forClass(DesktopModeChecker.class);

    public final WebBrowserFragment.FacebookTipHost owner;

    public DesktopModeChecker(WebBrowserFragment.FacebookTipHost host) {
        owner = host;
    }

    public final boolean shouldShowDesktopTip() {
        WebBrowserFragment.FacebookTipHost host = owner;
        String currentUrl = host.getCurrentUrl();
        WebBrowserFragment outer = host.outer;
        boolean isInDesktopMode = outer.desktopModeEnabled;

        // Any one of these suppresses the tip: forced desktop mode, the fragment not being in
        // desktop mode, or the desktop_mode_enabled preference being false, which is its default.
        if (forceDesktopMode || !isInDesktopMode || !ConfigPrefs.prefs.getBoolean(MainThreadPoster.application, "desktop_mode_enabled", false)) {
            LOG.debug("mForceDesktopMode: " + forceDesktopMode + ", mIsInDesktopMode: " + isInDesktopMode);
            return false;
        }

        if (currentUrl == null) {
            return false;
        }
        String host2 = StringUtils.getHost2(currentUrl);
        // The host from StringUtils.getHost2 is compared case-insensitively against a fixed value;
        // a missing or different host returns false.
        if (host2 == null || !host2.equalsIgnoreCase("")) {
            LOG.debug("No host or host is not www.facebook.com. Host: " + host2);
            return false;
        }

        // Login and checkpoint pages block the tip only while tipShown is false; once it is set,
        // those pages no longer block it.
        if (!tipShown && (currentUrl.contains("/login") || currentUrl.contains("/checkpoint"))) {
            LOG.debug("Is facebook login page. Don't show facebook desktop tip");
            return false;
        }

        return true;
    }

    /**
     * Both flags are public and set from outside; every shouldShowDesktopTip call reads their
     * current values.
     */
    public boolean forceDesktopMode = false;
    public boolean tipShown = false;

    public static final class DesktopConfig {
        public final boolean enabled;

        public final boolean desktopMode;

        public final String host;

        /**
         * Defaults to no host, with enabled and desktopMode both false.
         */
        public DesktopConfig() {
            this(null, false, false);
        }

        public DesktopConfig(String host, boolean enabled, boolean desktopMode) {
            this.enabled = enabled;
            this.desktopMode = desktopMode;
            this.host = host;
        }
    }

}

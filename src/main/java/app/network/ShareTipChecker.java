/*
 * Decides whether to show share tips for the page open in the owner's browser fragment; owner must
 * be set first because it is read without a null check. Desktop mode or a missing URL gives false.
 * Otherwise the host must match one of two names, and any URL containing either share-link marker
 * is excluded.
 */
package app.network;

import app.download.ui.WebBrowserFragment;
import app.download.ui.WebBrowserFragment.TipOwner;

import app.log.Logger2;

import app.adapters.NetworkPermissionWarning;

import app.util.StringUtils;

public final class ShareTipChecker {
    public static final Logger2 LOG = Logger2.forClass(ShareTipChecker.class);
    public TipOwner owner;

    public final boolean shouldShowTips() {
        WebBrowserFragment fragment = this.owner.fragment;
        String currentUrl = fragment.webView != null ? fragment.webView.getUrl() : null;
        boolean isInDesktopMode = fragment.desktopModeEnabled;
        com.google.android.gms.internal.ads.g_2.d("mIsInDesktopMode: ", isInDesktopMode, LOG);
        if (isInDesktopMode || currentUrl == null) {
            return false;
        }
        String host = StringUtils.getHost2(currentUrl);
        if (host != null && (host.equalsIgnoreCase("") || host.equalsIgnoreCase(""))) {
            // Both sides are lowercased, so the marker match ignores case; a match means the page
            // was opened from a shared link, so no tip is shown.
            if (!currentUrl.toLowerCase().contains("tiktok.com/@".toLowerCase())
                    && !currentUrl.toLowerCase().contains("douyin.com/share".toLowerCase())) {
                return true;
            }
            LOG.debug("from share url. do not show tips.");
            return false;
        }
        NetworkPermissionWarning.sendConcatenated("No host or host is not tiktok/douyin. Host: ", host, LOG);
        return false;
    }
}

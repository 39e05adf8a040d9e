/*
 * Runnable that, for kind 1, decides again after a delay whether a browser tab should show the
 * desktop-mode tip dialog. The target is a DesktopModeChecker, and its owner's outer fragment
 * supplies the web view and the dialog handling. The tip is either shown, which is recorded on the
 * checker, or any copy still open is dismissed. Both branches use the same dialog tag, so a later
 * dismissal finds a dialog shown here.
 */
package com.applovin.impl.mediation;

import android.webkit.WebView;

import app.download.ui.WebBrowserFragment;
import app.log.Logger2;
import app.network.DesktopModeChecker;

/**
 * A posted action on a target; kind picks the action. 1: the facebook desktop tip, checked again
 * one second after a facebook page started, on a DesktopModeChecker.
 */
public final class x_2 implements Runnable {
    public final Object target;
    public final int kind;

    public x_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                DesktopModeChecker checker = (DesktopModeChecker) target;
                Logger2 log = DesktopModeChecker.LOG;
                WebBrowserFragment fragment = checker.owner.outer;
                // A detached tab neither shows nor dismisses the tip.
                if (fragment.isDetached()) {
                    return;
                }
                // The page may have changed during the second, so the condition is checked again.
                if (checker.shouldShowDesktopTip()) {
                    WebView webView = fragment.webView;
                    // The url is only logged; a null web view logs null instead of throwing.
                    log.debug("<<>> Show facebook desktop tip, url: " + (webView != null ? webView.getUrl() : null));
                    // The flag is set on the checker, so its later checks can see that this tip
                    // was already shown.
                    checker.tipShown = true;
                    new WebBrowserFragment.FacebookDesktopAlertDialog().showSafely(fragment, "FacebookDesktopTipDialogTag");
                } else {
                    fragment.dismissDialogByTag("FacebookDesktopTipDialogTag");
                    log.debug("<<>> Should not show facebook desktop tip after delay 1s. Possibly the url changed");
                }
                break;
            }
            default:
                break;
        }
    }
}

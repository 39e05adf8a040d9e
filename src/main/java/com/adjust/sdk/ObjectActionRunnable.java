/*
 * Wraps one target and a type code so that a UI action can be posted and run later. run() casts
 * the target according to the type. The branches decide whether to show a desktop tip dialog in a
 * web browser fragment, close an album dialog after notifying its parent, ask presenters to
 * refetch or to post a tab count, reveal a video A-B loop view, or hide a popup.
 */
package com.adjust.sdk;

import android.content.Context;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.adapters.LogBuilderHelper;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;
import com.drasavik.main.ui.presenter.ListLoadCallback;
import com.drasavik.main.ui.presenter.WebBrowserPresenter;

import app.ui.callback2.DetailView;
import app.ui.callback2.ViewState;

import app.log.Logger2;
import app.log.MainThreadPoster;

import app.ui.dialog.CreateAlbumDialogFragment;

import app.download.ui.WebBrowserFragment;

import io.bidmachine.AdResponse;

import popup.PopupHelper;

import app.task3.WebBrowserViewRunnable;

import app.support.TabController;

import app.network.ShareTipChecker;

import app.videoplayer.FullScreenVideoController;

// Runs one of several deferred actions on a single target, chosen by type.
public final class ObjectActionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ObjectActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ActivityHandler.i((ActivityHandler) this.target);
                break;
            case 1:
                ShareTipChecker checker = (ShareTipChecker) this.target;
                Logger2 log = ShareTipChecker.LOG;
                WebBrowserFragment browserFragment = checker.owner.outer;
                // The fragment may have been detached while this waited; in that case the branch
                // returns without touching any dialog.
                if (browserFragment.isDetached()) {
                    return;
                }

                // shouldShowTips() is checked at run time, so a page change since scheduling is
                // respected. If the tip no longer applies, any dialog already shown under the same
                // tag is dismissed.
                if (checker.shouldShowTips()) {
                    WebView webView = browserFragment.webView;
                    // This check only affects logging: the URL is written when the web view exists
                    // and has a URL, while the dialog below is shown either way.
                    if (webView != null && webView.getUrl() != null) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("<<>> Show tiktok/douyin desktop tip, url: ");
                        WebView currentWebView = browserFragment.webView;
                        String url;
                        if (currentWebView != null) {
                            url = currentWebView.getUrl();
                        } else {
                            url = null;
                        }

                        LogBuilderHelper.appendAndLog(builder, url, log);
                    }

                    WebBrowserFragment.TikTokDesktopAlertDialog dialog = new WebBrowserFragment.TikTokDesktopAlertDialog();
                    // The tag string here matches the one used for dismissal, so showing and
                    // dismissing refer to the same dialog.
                    dialog.showSafely(browserFragment, "TiktokDesktopTipDialogTag");
                } else {
                    browserFragment.dismissDialogByTag("TiktokDesktopTipDialogTag");
                    log.debug("<<>> Should not show tiktok/douyin desktop tip after delay 1s. Possibly the url changed");
                }
                break;
            case 2:
                CreateAlbumDialogFragment albumDialog = (CreateAlbumDialogFragment)this.target;
                Fragment parentFragment = albumDialog.getParentFragment();
                // The parent is told only if it implements CreateAlbumListener; the dialog is
                // dismissed in both cases.
                if (parentFragment instanceof CreateAlbumDialogFragment.CreateAlbumListener) {
                    CreateAlbumDialogFragment.CreateAlbumListener albumListener = (CreateAlbumDialogFragment.CreateAlbumListener)parentFragment;
                    albumListener.onAlbumCreated();
                }

                albumDialog.dismiss();
                break;
            case 3:
                AdResponse.h((AdResponse)this.target);
                break;
            case 4:
                CloudDrivePresenter cloudPresenter = ((ListLoadCallback)this.target).presenter;
                Logger2 cloudLog = CloudDrivePresenter.LOG;
                cloudPresenter.runOrQueueAction(ViewState.FETCH);
                break;
            case 5:
                WebBrowserPresenter browserPresenter = (WebBrowserPresenter)this.target;
                Logger2 browserLog = WebBrowserPresenter.log;
                DetailView detailView = (DetailView)browserPresenter.view;
                // With no view attached nothing happens. Otherwise the tab group count is read
                // from TabController, and a WebBrowserViewRunnable carrying that count is posted
                // through MainThreadPoster.
                if (detailView != null) {
                    Context context = detailView.getContext();
                    int tabGroupCount = TabController.getInstance(context).getTabGroupCount();
                    MainThreadPoster.post(new WebBrowserViewRunnable(browserPresenter, tabGroupCount));
                }
                break;
            case 6:
                FullScreenVideoController controller = (FullScreenVideoController)this.target;
                // The A-B loop view is shown only while the controller's controls are visible.
                if (controller.controlsVisible) {
                    controller.showAbLoopView();
                }
                break;
            default:
                ((PopupHelper)this.target).setVisible(false);
        }

    }
}

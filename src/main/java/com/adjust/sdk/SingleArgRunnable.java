/*
 * Wraps one target and a type code so that a UI action can be posted to run later. The largest
 * branch, type 5, re-lays out an OverflowToolbar: it moves overflowed items back, sums the title
 * and item widths against the root width, and moves leading items into the overflow container
 * until the rest fits. Other branches stop a stalled in-app download page and report the failure,
 * add a fetch state to a list view, or close a video control dialog.
 */
package com.adjust.sdk;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import actions.ClickAction;
import app.cast.VideoViewFragment;
import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;
import controls.VideoControlView;
import core.Logger;
import app.download.ui.DownloadFromAppFragment;
import browser.DetectUrlTracker;
import app.videoplayer.FullScreenVideoController.ControllerImpl;
import widget.OverflowToolbar;

import com.ironsource.ia_2;
import com.ironsource.x1_2;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;
import com.vungle.ads.internal.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

// Runs one of several deferred actions on a single target, chosen by type.
public final class SingleArgRunnable implements Runnable {
    public final int type;
    public final Object target;

    public SingleArgRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = 0;
        View child;
        switch (this.type) {
            case 0:
                ActivityHandler.B((ActivityHandler) this.target);
                break;
            case 1:
                x1_2.e((ia_2) this.target);
                break;
            case 2:
                ThreadUtil.b((ClickAction) this.target);
                break;
            case 3:
                DownloadFromAppFragment fragment = (DownloadFromAppFragment) this.target;
                Logger logger = DownloadFromAppFragment.logger;
                // If the fragment has no view, the branch ends before touching the web view or any
                // dialog.
                if (fragment.getView() == null) {
                    return;
                }

                fragment.browserArea.webView.stopLoading();
                // Loading stops and the pending-task flag is cleared before the error dialog
                // appears. The failure is then reported with a null first argument and the reason
                // string "3".
                fragment.delayedTaskPending = false;
                fragment.showErrorDialog(0L, fragment.getString(wdownloader.webpage.picture.saver.video.downloader.R.string.download_from_app_error_tip));
                DetectUrlTracker tracker = DetectUrlTracker.getInstance();
                String reason = String.valueOf(3L);
                tracker.getClass();
                DetectUrlTracker.reportDetectFail((String) null, reason);
                break;
            case 4:
                DownloadListView listView = (DownloadListView) this.target;
                Logger presenterLog = CloudDrivePresenter.LOG;
                listView.addItem(ViewState.FETCH);
                break;
            case 5:
                OverflowToolbar toolbar = (OverflowToolbar) this.target;
                ValueAnimator showAnimator = toolbar.showAnimator;
                View moreButton = toolbar.moreButton;
                View rootView = toolbar.rootView;
                ViewGroup overflowContainer = toolbar.overflowContainer;
                ViewGroup itemContainer = toolbar.itemContainer;
                // Both containers are needed: a null itemContainer skips the whole layout, and a
                // null overflowContainer makes run() return.
                if (itemContainer != null) {
                    if (overflowContainer == null) {
                        return;
                    }

                    int availableWidth = rootView.getWidth() - rootView.getPaddingLeft() - rootView.getPaddingRight();

                    // Move every overflowed item back to the visible container before measuring.
                    int amount;
                    // The loop stops when one child is left and takes index count-2, so the
                    // container's last child stays put. Inserting each item at index 0 while
                    // walking backwards restores the original order.
                    while(overflowContainer.getChildCount() > 1) {
                        amount = overflowContainer.getChildCount() - 2;
                        child = overflowContainer.getChildAt(amount);
                        overflowContainer.removeViewAt(amount);
                        itemContainer.addView(child, 0);
                    }

                    if (moreButton != null) {
                        moreButton.setVisibility(8);
                    }

                    amount = OverflowToolbar.widthOf(toolbar.titleView);

                    int limit;
                    // limit is count-1, so itemContainer's last child is left out of the sum; the
                    // title's width starts the total.
                    for(limit = itemContainer.getChildCount() - 1; i < limit; ++i) {
                        child = itemContainer.getChildAt(i);
                        amount += OverflowToolbar.widthOf(child);
                    }

                    // When the total exceeds the space, the more button is made VISIBLE and its
                    // width is added, because it also takes room in the row.
                    if (amount > availableWidth) {
                        if (moreButton != null) {
                            moreButton.setVisibility(0);
                            amount += OverflowToolbar.widthOf(moreButton);
                        }

                        List<View> movedViews = new ArrayList();

                        // Collect leading items until the rest fits in the available width.
                        for(i = 0; i < limit; ++i) {
                            // Example: available 500, total 620, items 100, 80, 60. Removing 100
                            // leaves 520, which is still over; removing 80 leaves 440, so the
                            // first two items move.
                            child = itemContainer.getChildAt(i);
                            amount -= OverflowToolbar.widthOf(child);
                            movedViews.add(child);
                            if (amount <= availableWidth) {
                                break;
                            }
                        }

                        // When limit is 0 nothing is collected, and break leaves the switch here.
                        if (movedViews.isEmpty()) {
                            break;
                        }

                        // Each moved item is inserted just before the overflow container's last
                        // child, so the moved items keep their original order.
                        itemContainer.removeViews(0, movedViews.size());

                        for(i = 0; i < movedViews.size(); ++i) {
                            limit = overflowContainer.getChildCount();
                            overflowContainer.addView(movedViews.get(i), limit - 1);
                        }
                    } else {
                        // When everything fits, any running hide animation is cancelled and the
                        // show animation starts. This happens only if the hint is VISIBLE and
                        // showAnimator has not started.
                        child = toolbar.hintView;
                        if (child != null && child.getVisibility() == 0 && !showAnimator.isStarted()) {
                            toolbar.hideAnimator.cancel();
                            showAnimator.start();
                        }
                    }
                }
                break;
            default:
                VideoControlView.VideoListener listener = ((VideoControlView) this.target).listener;
                // The cast assumes the listener is a ControllerImpl. handled[0] is set before the
                // dialog is dismissed, and the toolbar activity opens only if an owner fragment
                // exists.
                if (listener != null) {
                    ControllerImpl controller = (ControllerImpl) listener;
                    controller.handled[0] = true;
                    controller.dialog.dismiss();
                    VideoViewFragment ownerFragment = controller.outer.ownerFragment;
                    if (ownerFragment != null) {
                        ownerFragment.openToolbarActivity();
                    }
                }
        }

    }
}

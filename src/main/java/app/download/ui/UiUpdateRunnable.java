/*
 * Runs one of two UI updates picked by type: 0 plays a bounce animation on a cloud file list row,
 * and 1 shows the detected-video floating button on a web browser fragment. Any other type does
 * nothing.
 */
package app.download.ui;

import android.content.Context;
import android.content.res.ColorStateList;

import analytics.AnalyticsTracker;
import app.norritro.ui.CloudFileListAdapter;
import app.log.MainThreadPoster;
import app.log.Logger2;
import app.support.ConfigPrefs;
import com.drasavik.main.ui.view.MovableFloatingActionButtonLayout;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class UiUpdateRunnable implements Runnable {
    public final int type;
    public final Object target;

    public UiUpdateRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * This form always uses type 0 and stores the row holder as target; the scroll listener
     * argument is not kept.
     */
    public UiUpdateRunnable(ScrollIdleListener scrollListener, CloudFileListAdapter.ListItemViewHolder holder) {
        this.type = 0;
        this.target = holder;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CloudDriveFragment.playBounceAnimation(((CloudFileListAdapter.ListItemViewHolder) this.target).itemView);
                return;
            case 1: {
                WebBrowserFragment fragment = (WebBrowserFragment) this.target;
                Logger2 log = WebBrowserFragment.LOG;
                // A null context stops the update, as when the fragment is no longer attached by
                // the time this runs.
                if (fragment.getContext() == null) {
                    return;
                }
                // On a blocked host only the skip is logged, with the current url; no event is
                // tracked and the button stays as it was.
                if (fragment.isHostBlocked) {
                    fragment.logBlockedSkip("showVideoDetectSuccess", fragment.getCurrentUrl());
                    return;
                }
                AnalyticsTracker.getInstance().trackEvent("web_video_detected", null);
                if (fragment.fabLayout != null) {
                    fragment.fabLayout.setVisibility(0);
                    MovableFloatingActionButtonLayout layout = fragment.fabLayout;
                    // 8 is View.GONE: the loading animation hides while the button turns to the
                    // video icon, primary-color tint and full opacity.
                    layout.loadingAnimationView.setVisibility(8);
                    layout.detectedVideoFab.setImageResource(R.drawable.ic_vector_video_floating_button);
                    layout.detectedVideoFab.setBackgroundTintList(ColorStateList.valueOf(MainThreadPoster.appContext.getColor(R.color.primary_color)));
                    layout.detectedVideoFab.setAlpha(1.0F);
                    Context context = fragment.getContext();
                    boolean hasShowVideoFabTip = ConfigPrefs.prefs.getBoolean(context, "has_show_video_fab_tip", false);
                    // The tip appears only while has_show_video_fab_tip is still false, the
                    // fragment allows a tip and it is not suppressed; in any other case the fab
                    // menu is hidden instead.
                    if (!hasShowVideoFabTip && fragment.canShowFabTip() && !fragment.suppressFabTip) {
                        if (fragment.fabLayout != null) {
                            fragment.fabLayout.videoTipsTv.setVisibility(0);
                            return;
                        }
                        return;
                    }
                    fragment.hideFabMenu();
                    return;
                }
                return;
            }
        }
    }
}

/*
 * Applies the outcome of a subtitle load to the SubtitleController that requested it. On success
 * it styles and shows the subtitle view, marks the renderer ready and starts the refresh chain if
 * a video player is bound. It then notifies the event listener and every registered page callback.
 * On failure it logs the path and sends the failure to the same two audiences. Listener
 * notifications are posted to the main thread, while page callbacks run directly on whichever
 * thread calls onLoadFinished.
 */
package app.subtitle2;

import android.view.View;

import app.log.MainThreadPoster;
import app.player.settings.PageCallback;
import app.player.settings.PageCallbackHolder;
import app.player.settings.VideoPlayerController;

import com.applovin.impl.ac_2;
import com.applovin.impl.zb_2;
import com.welvelix.thvideoplayer.model.SubtitleStyle;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LoadResultHandler implements SubtitleRenderer.LoadListener {
    public final SubtitleController owner;
    public final SubtitleStyle style;
    public final SubtitleController.SubtitleEventListener listener;

    public LoadResultHandler(SubtitleController owner, SubtitleStyle style,
                             SubtitleController.SubtitleEventListener listener) {
        this.owner = owner;
        this.style = style;
        this.listener = listener;
    }

    @Override
    public final void onLoadFinished(String path, boolean success) {
        boolean ok = success;
        String subtitlePath = path;
        SubtitleController subtitleController = owner;

        if (ok) {
            // The style is set before the view is made visible, so the first cue already appears
            // with it.
            subtitleController.renderer.view.setStyle(style);

            SubtitleTextView subtitleTextView = subtitleController.subtitleView;
            if (subtitleTextView != null) {
                // When savedTopMargin is negative, the view is placed at its bottom position
                // through ensureBottomPosition before it is shown.
                int num = subtitleTextView.savedTopMargin;
                if (num < 0 && num < 0) {
                    subtitleTextView.ensureBottomPosition();
                }
                subtitleController.subtitleView.setVisibility(View.VISIBLE);
            }

            // ready must be true before startUpdating, because updateForPosition returns at once
            // while it is false.
            subtitleController.renderer.ready = true;

            SubtitleRenderer subtitleRenderer = subtitleController.renderer;
            // Without a bound player, startUpdating is skipped and only a warning is logged. The
            // cues stay loaded and ready.
            if (subtitleRenderer.videoPlayer != null) {
                subtitleRenderer.startUpdating();
                SubtitleController.LOG.info("Applied subtitle (user selected): "
                        + subtitlePath + ", VideoPlayer bound, started updating");
            } else {
                SubtitleController.LOG.warnWithException("Applied subtitle (user selected): "
                        + subtitlePath
                        + ", but VideoPlayer not bound yet, subtitle will start when player is bound", null);
            }

            SubtitleController.SubtitleEventListener listener = this.listener;
            if (listener != null) {
                MainThreadPoster.post(new zb_2(2, listener, subtitlePath));
            }

            PageCallbackHolder callbackHolder = subtitleController.pageCallback;
            if (callbackHolder != null) {
                // uiCallbacks is a CopyOnWriteArrayList, so the iterator walks a snapshot. A
                // callback that adds or removes callbacks does not disturb this loop.
                CopyOnWriteArrayList callbacks = callbackHolder.controller.uiCallbacks;
                if (!callbacks.isEmpty()) {
                    Iterator iterator = callbacks.iterator();

                    while (iterator.hasNext()) {
                        PageCallback callback = (PageCallback) iterator.next();
                        if (callback != null) {
                            // Each callback is wrapped on its own, so one throwing callback does
                            // not stop the rest from being notified.
                            try {
                                callback.onSubtitleLoaded(subtitlePath, true);
                            } catch (Exception e) {
                                VideoPlayerController.LOG.error("Error in UIPageCallback", e);
                            }
                        }
                    }
                }
            }
        } else {
            SubtitleController.LOG.error("Failed to load subtitle file: " + subtitlePath, null);

            SubtitleController.SubtitleEventListener listener = this.listener;
            if (listener != null) {
                MainThreadPoster.post(new ac_2(2, listener, subtitlePath));
            }

            PageCallbackHolder callbackHolder = subtitleController.pageCallback;
            if (callbackHolder != null) {
                CopyOnWriteArrayList callbacks = callbackHolder.controller.uiCallbacks;
                if (!callbacks.isEmpty()) {
                    Iterator iterator = callbacks.iterator();

                    while (iterator.hasNext()) {
                        PageCallback callback = (PageCallback) iterator.next();
                        if (callback != null) {
                            try {
                                // On failure, page callbacks receive a null path, while the event
                                // listener above still receives subtitlePath.
                                callback.onSubtitleLoaded(null, false);
                            } catch (Exception e) {
                                VideoPlayerController.LOG.error("Error in UIPageCallback", e);
                            }
                        }
                    }
                }
            }
        }
    }
}

/*
 * Advances the image slideshow by one step each time it runs, then posts itself again on the
 * presenter's delayHandler after autoPlaySpeed milliseconds, forming the auto-play loop. The
 * presenter holds the shared state: the file list, imageIdx, the running and paused flags, the
 * progress animator and the handlers. On the last image the loop tears itself down and resets the
 * view. Otherwise the next file is served to the active cast device through ThinkCastController's
 * web server.
 */
package cast.tasks;

import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import app.log.Logger2;
import app.media.ViewTask;

import cast2.ThinkCastController;
import cast2.ServeVideoCallback;

import com.welvelix.thvideoplayer.ui.activity.CastImageActivity;
import com.welvelix.thvideoplayer.ui.presenter.CastImagePresenter;

import common.ImageCallback;

import java.io.File;
import java.util.ArrayList;

import player2.VolumeView;

public final class SlideshowRunnable implements Runnable {
    public final CastImagePresenter owner;

    public SlideshowRunnable(CastImagePresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        CastImagePresenter owner = this.owner;
        ArrayList imageList = owner.items;
        // A stopped or paused slideshow ends the loop here, because no further post happens on
        // this path.
        if (!owner.isRunning || owner.isPaused) {
            return;
        }
        // Stop test: with 3 files, imageIdx 2 is the last and ends the show. An empty list gives a
        // bound of -1, which any imageIdx of -1 or more meets.
        if (owner.imageIdx >= imageList.size() - 1) {
            VolumeView volumeView = (VolumeView) owner.view;
            if (volumeView != null) {
                volumeView.showMuteIcon();
            }
            // Both flags are cleared and any queued run of the auto-play task is removed, so no
            // later step fires.
            owner.isRunning = false;
            owner.isPaused = false;
            Handler handler = owner.delayHandler;
            if (handler != null) {
                SlideshowRunnable runnable = owner.autoPlayRunnable;
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
            }
            // The progress animation is cancelled and the bar is set to 0 below, leaving the view
            // as if nothing were playing.
            ValueAnimator valueAnimator = owner.progressAnimator;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            if (owner.pendingAd != null) {
                Logger2 activityLogger = CastImageActivity.logger;
            }
            VolumeView v = (VolumeView) owner.view;
            if (v != null) {
                v.setSlideProgress(0);
            }
            VolumeView v2 = (VolumeView) owner.view;
            if (v2 != null) {
                v2.setMuted(false);
                return;
            }
            return;
        }
        // imageIdx is advanced before the file is read, so the value stored on the presenter
        // always points at the image being sent.
        int next = owner.imageIdx + 1;
        owner.imageIdx = next;
        File file = (File) imageList.get(next);
        int index = owner.imageIdx;
        VolumeView volumeView_ = (VolumeView) owner.view;
        // With no view the image is not sent, but the loop is still rescheduled below, so the
        // index keeps advancing unseen.
        if (volumeView_ != null) {
            ThinkCastController cast = owner.castManager;
            Context context = volumeView_.getContext();
            Uri fileUri = Uri.fromFile(file);
            ImageCallback callback = new ImageCallback();
            Logger2 logger = ThinkCastController.LOG;
            // Without an active cast device this throws out of run, and the reschedule below never
            // happens, so the loop stops.
            if (cast.activeDevice == null) {
                throw new IllegalStateException("Call setPlayingCastDevice first!");
            }
            if (fileUri == null) {
                logger.error("Parameter error, uri is null", null);
            } else if (fileUri.toString().trim().startsWith("file") && fileUri.getPath() != null) {
                File localFile = new File(fileUri.getPath());
                logger.debug("==> showLocalImage, " + cast.activeDevice.getDataSource() + ", " + localFile.getAbsolutePath() + ", orientation: 0");
                cast.ensureWebServer(context, localFile, new ServeVideoCallback(cast, localFile, callback, context));
            }
            // The index is written back and the progress restarts for the new image.
            owner.imageIdx = index;
            owner.resetProgress();
        }
        // The task reposts itself, keeping exactly one pending step while the show runs;
        // autoPlaySpeed is in milliseconds.
        owner.delayHandler.postDelayed(this, owner.autoPlaySpeed);
        owner.startProgress();
        // A ViewTask with code 2 is also posted to the second main handler for this step.
        owner.mainHandler2.post(new ViewTask(this, 2));
    }
}

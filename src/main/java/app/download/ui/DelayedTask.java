package app.download.ui;

import java.util.Timer;

import controllers.SheetController;
import app.executor.ExecutorUtils;
import playback.PlaybackSession;
import app.player.model.PlaybackState;
import sheets.SheetHolder;
import sheets.SheetMode;

/**
 * kind 0 expects a DownloadedListFragment; any other kind expects a SheetHolder.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedTask(Object tgt, int knd) {
        kind = knd;
        target = tgt;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DownloadedListFragment fragment = (DownloadedListFragment) target;
                // Filter and page index are read when the task runs, not when it was posted.
                fragment.presenterDelegate.getPresenter().loadNextPage(fragment.listFilter, fragment.nextPageIndex);
                return;
            default:
                SheetHolder hold = (SheetHolder) target;
                // Any exception is logged and swallowed so the runnable never crashes its thread.
                // Steps after the failing one are skipped.
                try {
                    hold.loading = false;
                    hold.reset();
                    hold.setMode(SheetMode.Image);
                    Timer timer = hold.timeoutTimer;
                    if (timer != null) {
                        // Timer.cancel discards its scheduled tasks, so the timeout cannot fire
                        // after the reset.
                        timer.cancel();
                    }
                    hold.timeoutTimer = null;
                    hold.finished = true;
                    hold.pending = false;
                    SheetController controller = hold.controller;
                    if (controller != null) {
                        PlaybackSession session = controller.getSession();
                        if (session != null) {
                            session.setState(PlaybackState.STOPPED);
                        }
                    }
                } catch (Exception exc) {
                    ExecutorUtils.logException(exc);
                }
        }
    }
}

/*
 * Runs one of three deferred jobs picked by the type given at construction, with target and
 * payload cast to whatever that job expects. Type 0 reports an album from a cover task to a
 * SelectAlbumDialogFragment and dismisses it. Type 1 restarts a ViewIndexScheduler's repeating
 * timer with the given task. Any other type logs that the web server started for a path and
 * reports success to a callback.
 */
package app.ui.dialog;

import android.util.Log;

import com.drasavik.main.model.Album;
import com.drasavik.main.model.AlbumWithCoverTask;

import java.util.Timer;
import java.util.TimerTask;

import videoplayer.api.Consumer2;
import safety.CrashGuard;
import indexing.ViewIndexScheduler;
import app.adapters.LogUtils;
import com.welvelix.thinkcast.core.HttpServerService;

public final class DispatchRunnable implements Runnable {

    /**
     * Chooses the branch in run. Target and payload must have the types that branch casts to, or
     * run throws ClassCastException.
     */
    public final int type;

    public final Object target;
    public final Object payload;

    public DispatchRunnable(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                SelectAlbumDialogFragment fragment = (SelectAlbumDialogFragment) this.target;
                AlbumWithCoverTask task = (AlbumWithCoverTask) payload;
                // A detached fragment is skipped, so notifyAlbumSelected and dismiss are only
                // called on an attached one.
                if (!fragment.isDetached()) {
                    Album album = task.album;
                    fragment.notifyAlbumSelected(album.id, album.name);
                    fragment.dismiss();
                }
                return;
            }
            case 1: {
                ViewIndexScheduler scheduler = (ViewIndexScheduler) this.target;
                TimerTask indexingTask = (ViewIndexScheduler.IndexingTask) payload;
                // When CrashGuard reports this class as crashing, the whole restart is skipped.
                // Otherwise ordinary exceptions are logged and any other Throwable is passed to
                // CrashGuard.
                if (!CrashGuard.isCrashing(ViewIndexScheduler.class)) {
                    try {
                        try {
                            // The previous timer is cancelled before a new one replaces it in
                            // indexingTimer, and lastDigest is reset to null before the first
                            // tick.
                            Timer oldTimer = scheduler.indexingTimer;
                            if (oldTimer != null) {
                                oldTimer.cancel();
                            }
                            scheduler.lastDigest = null;
                            Timer timer = new Timer();
                            // The first run happens immediately (delay 0), then every 1000 ms at a
                            // fixed rate. A TimerTask that was already scheduled makes this throw
                            // IllegalStateException, which the inner catch logs.
                            timer.scheduleAtFixedRate(indexingTask, 0L, 1000L);
                            scheduler.indexingTimer = timer;
                        } catch (Exception e) {
                            Log.e(ViewIndexScheduler.TAG, "Error scheduling indexing job", e);
                        }
                    } catch (Throwable e) {
                        CrashGuard.handleThrowable(ViewIndexScheduler.class, e);
                    }
                }
                return;
            }
            // Every type other than 0 and 1 lands here. target must be the String path and payload
            // the Boolean consumer, which always receives TRUE.
            default: {
                String path = (String) this.target;
                @SuppressWarnings("unchecked") Consumer2<Boolean> callback = (Consumer2<Boolean>) payload;
                LogUtils.logWithValue("Web server started successfully for path: ", path, HttpServerService.LOG);
                callback.accept(Boolean.TRUE);
                return;
            }
        }
    }
}

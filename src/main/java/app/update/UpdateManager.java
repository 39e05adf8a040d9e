/*
 * Process-wide update checker. checkForUpdate queues a message, and UpdateHandler then reads
 * LatestVersionCode from remote config on the main thread. hasPendingUpdate compares that code
 * with the installed one and the skipped one before showUpdateDialog starts the dialog activity.
 * context and config must be assigned before any check runs, and latestVersionCode holds the last
 * value read.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.data.triple.IntTriple;
import app.log.Logger2;
import app.remoteconfig.RemoteConfig;
import app.support.ConfigPrefs;

import com.welvelix.common.appupdate.UpdateDialogActivity;
import com.welvelix.common.appupdate.model.LatestVersionInfo;

/**
 * Checks, once remote config is ready, whether a newer version than the installed one is
 * offered, keeps the answer for the update dialog and opens that dialog when the update is pending.
 */
public final class UpdateManager {
    public static final Logger2 LOG = new Logger2("UpdateManager");
    public static volatile UpdateManager instance;

    public Context context;
    /** first: the installed version code; second and third: the dialog colours. */
    public IntTriple config;
    public UpdateHandler handler;
    /**
     * Stays 0 until the first check runs, which makes hasPendingUpdate false.
     */
    public long latestVersionCode;

    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    /** Queues a check on the main thread; nothing happens before start-up set the handler. */
    public final void checkForUpdate() {
        if (handler == null || config == null) {
            LOG.error("UpdateManager is not initialized", null);
            return;
        }
        // Repeated calls each queue a message, so every ready signal rechecks and may show the
        // dialog again.
        handler.sendEmptyMessage(UpdateHandler.CHECK);
    }

    /** A newer version is offered and the user has not skipped it. */
    public final boolean hasPendingUpdate() {
        // Worked case: installed 120, latest 125 and skipped 0 gives true; skipped 125 gives
        // false; a latest of 120 or 0 gives false.
        if (config == null || latestVersionCode <= config.first) {
            return false;
        }
        return ConfigPrefs.prefs.getLong(context, "SkippedLatestVersionCode", 0L) != latestVersionCode;
    }

    /** Opens the update dialog for the latest version, named by its version code (remote config gives no more). */
    public final void showUpdateDialog() {
        LatestVersionInfo info = new LatestVersionInfo();
        info.c = String.valueOf(latestVersionCode);
        Intent intent = new Intent(context, UpdateDialogActivity.class);
        // Needed when context is not an Activity, since Android refuses to start an activity from
        // such a context without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("version_info", info);
        context.startActivity(intent);
    }

    /** Whether the update configuration lets the user skip this version. */
    public final boolean isSkippable() {
        return UpdateConfig.getInstance().isSkipAllowed();
    }

    /**
     * An inner class, so handleMessage writes the outer instance's latestVersionCode; the main
     * looper keeps the check and the dialog start on the UI thread.
     */
    public final class UpdateHandler extends Handler {
        public static final int CHECK = 1;

        public UpdateHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CHECK) {
                latestVersionCode = RemoteConfig.getInstance().getLong(0L, "app", "LatestVersionCode");
                LOG.debug("Installed version: " + config.first + ", latest version: " + latestVersionCode);
                if (hasPendingUpdate()) {
                    showUpdateDialog();
                }
            }
        }
    }
}

/*
 * Handles a tap on a download-result notification without setting any layout: it checks the
 * extras, cancels the notification, runs the completion action on a background executor or
 * finishes at once, and records whether the app was already in the foreground.
 */
package com.drasavik.main.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.log.ActivityTracker;
import app.log.Logger2;
import app.log.ThreadPools;

import app.videoplayer.DeferredAction;

import notification.DownloadNotifier;

import app.util.AppUtils;

public class DownloadResultNotificationHandleEmptyActivity extends FragmentActivity {
    public static final Logger2 LOG = new Logger2("DownloadResultNotificationHandleEmptyActivity");
    public long downloadTaskId = -1;
    public boolean isForegroundBeforeStart;

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras = getIntent().getExtras();
        // Missing extras, a missing action or a task id of 0 or below each finish with no
        // transition animation.
        if (extras == null) {
            finish();
            overridePendingTransition(0, 0);
            return;
        }

        String string = extras.getString("action");
        if (string == null) {
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        long longExtra = getIntent().getLongExtra("download_task_id", -1);
        this.downloadTaskId = longExtra;
        if (longExtra <= 0) {
            finish();
            overridePendingTransition(0, 0);
            return;
        }

        // The notification id is offset from the task id
        DownloadNotifier.cancelNotification((int) (longExtra + 2000L), this);
        if (string.equals("download_complete")) {
            // Only download_complete runs the deferred action; any other action finishes right
            // away.
            ThreadPools.highPriorityExecutor.execute(new DeferredAction(this, 2));
        } else {
            finish();
            overridePendingTransition(0, 0);
        }

        ActivityTracker.getInstance().getClass();
        this.isForegroundBeforeStart = AppUtils.isAppInForeground(false);
        String concatenate = "mIsForegroundBeforeStart:" + this.isForegroundBeforeStart;
        Logger2 logger2 = LOG;
        logger2.debug(concatenate);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A repeated launch only updates the task id; none of the onCreate handling runs again.
        this.downloadTaskId = intent.getLongExtra("download_task_id", -1L);
    }
}

/*
 * Dispatches on kind. Kind 0 reloads the type 2 upload list, drops tasks whose ids wait in
 * deleteQueue, replaces pendingTasks under listLock and posts UploadViewRunnable kind 0. Kind 1
 * calls notifyChanged on a PlayerHolder callback's outer listener. Any other kind shows a top
 * bar's close view and hides its timer.
 */
package app.task3;

import com.velvotra.director.bench.fullscreennative.ui.view.NativeAppOpenTopBar;
import com.drasavik.main.ui.presenter.CloudUploadTaskPresenter;

import app.log.MainThreadPoster;
import app.playback.PlayerHolder;

import java.util.ArrayList;

/**
 * Runs one of several unrelated actions, chosen by {@code kind}.
 */
public final class UploadTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public UploadTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final CloudUploadTaskPresenter presenter = (CloudUploadTaskPresenter) target;
                ArrayList uploadTasks = presenter.uploadManager.listByType(2);
                // Drain the queue of removed ids and drop those tasks from the list
                while (true) {
                    // poll returns null once the queue is empty, which ends the loop. Each id
                    // polled here is used up, so a later reload will not filter it again.
                    Long queued = (Long) presenter.deleteQueue.poll();
                    if (queued == null) {
                        break;
                    }
                    // For example, with tasks 4, 5 and 7 loaded and ids 5 and 9 queued, only task
                    // 5 is removed, since 9 matches nothing.
                    uploadTasks.removeIf(new UploadTaskIdPredicate(queued));
                }
                // The list is cleared and refilled under listLock, so code holding the same lock
                // never sees a half-filled list.
                synchronized (presenter.listLock) {
                    presenter.pendingTasks.clear();
                    presenter.pendingTasks.addAll(uploadTasks);
                }
                MainThreadPoster.runOnMainThread(new UploadViewRunnable(presenter, 0));
                break;
            }
            case 1: {
                final PlayerHolder.Callback callback = (PlayerHolder.Callback) target;
                callback.outer.listener.notifyChanged();
                break;
            }
            default: {
                final NativeAppOpenTopBar topBar = (NativeAppOpenTopBar) target;
                // 0 and 8 are View.VISIBLE and View.GONE. closeShown records that the close view
                // is now visible.
                topBar.closeView.setVisibility(0);
                topBar.timerView.setVisibility(8);
                topBar.closeShown = true;
            }
        }
    }
}

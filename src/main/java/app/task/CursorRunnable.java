/*
 * Runs one deferred action on a target, and kind picks the action. Three kinds hand the target to
 * static helpers. One executes a pending task, one puts a new SyncTask for a sync session on that
 * session's queue, and one clears the search of a presenter's scan view. The default pauses every
 * transfer task whose stored state is 0, 1 or 10. The target's runtime type must match its kind,
 * or the cast throws.
 */
package app.task;

import android.database.Cursor;

import app.cloud.transfer.NorriTroController;
import app.log.Logger2;
import app.mvp.BasePresenter;
import app.ui.callback2.ScanView;

import com.applovin.impl.n4_2;
import com.inmobi.media.A2;
import com.ironsource.B2;
import com.drasavik.main.ui.presenter.CloudPhotoViewPresenter;

import sync.SyncSession;
import sync.SyncTask;
import app.log.TaskRunner;

public final class CursorRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CursorRunnable(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                A2.a((A2) target);
                return;
            case 1:
                n4_2.m((n4_2) target);
                return;
            case 2:
                B2.L((B2) target);
                return;
            case 3:
                ((TaskRunner.PendingTask) target).execute();
                return;
            case 4:
                SyncSession session = (SyncSession) target;
                // The new task is built from the same session whose queue then receives it.
                session.queue.enqueue(new SyncTask(session));
                return;
            case 5:
                BasePresenter presenter = (CloudPhotoViewPresenter) target;
                Logger2 logger = CloudPhotoViewPresenter.LOG;
                ScanView scanView = (ScanView) presenter.view;
                // The view is null while no view is attached to the presenter, and then nothing
                // happens.
                if (scanView != null) {
                    scanView.clearSearch();
                    return;
                }
                return;
            default:
                NorriTroController norriTroController = (NorriTroController) target;
                try {
                    // A single query fetches the tasks in all three states, and each returned row
                    // is then paused one at a time.
                    Cursor cursor = norriTroController.taskDatabase.queryByStates(new int[]{0, 1, 10});
                    try {
                        // The _id column index is looked up once, before the rows are walked.
                        int idIndex = cursor.getColumnIndex("_id");
                        while (cursor.moveToNext()) {
                            // pauseTask receives a value derived from the id column's type code,
                            // followed by the row id read as a long.
                            norriTroController.pauseTask(androidx.activity.b_2.b(cursor.getType(idIndex)), cursor.getLong(idIndex));
                        }
                    } catch (Throwable th) {
                        // If iterating fails, the cursor is still closed before the error is
                        // rethrown. A failure inside close is attached to the first error as
                        // suppressed, so neither is lost.
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                        }
                        throw th;
                    }
                    // On the normal path the cursor is closed here, once all rows have been
                    // paused.
                    cursor.close();
                } catch (IllegalStateException e) {
                    NorriTroController.LOG.d(null, e);
                }
                return;
        }
    }
}

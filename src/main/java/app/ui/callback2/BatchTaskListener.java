/*
 * Declares Presenter callbacks for batch work on tasks and folders: renaming, deletion, selection,
 * ranges, moves, and the start, pause, resume, progress and end of a batch. Ids come singly as
 * long values or in long[] arrays.
 */
package app.ui.callback2;

import app.mvp.Presenter;

public interface BatchTaskListener extends Presenter {

    void onBatchRenamed(long taskId, String title);

    void onBatchDeleted(long recordId);

    void onBatchSelected(long[] taskIds);

    void onBatchRangeChanged(long[] taskIds, int position, int unitCount);

    void onBatchMoved(long[] folderIds, long targetFolderId, long sourceFolderId);

    void onBatchStarted(long folderId);

    void onBatchEnded(long count);

    void onBatchPaused(long folderId);

    void onBatchProgress(int progress, long total, long[] folderId);

    void onBatchResumed(long folderId);
}

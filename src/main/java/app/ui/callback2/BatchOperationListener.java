/*
 * Declares a Presenter contract for handling download tasks in batches. Its callbacks take single
 * long ids or long[] id arrays and cover adding, removing, copying, renaming, toggling, album and
 * location changes, hiding, favouriting, sharing, marking tasks read or opened, filtering, and
 * loading with FilterParams. Every method returns void.
 */
package app.ui.callback2;

import app.norritro.ui.DownloadListAdapter2;
import model.FilterParams;
import app.mvp.Presenter;
import permission.PermissionRequester;

public interface BatchOperationListener extends Presenter {

    void onBatchTaskAdded(com.drasavik.main.business.download.model.DownloadTaskData taskData);

    void onBatchRemoved(long[] downloadIds);

    void onBatchCopied(long[] downloadIds);

    void onBatchToggled(long[] downloadIds, boolean nextPage);

    void onBatchNamed(long missionId, String newName);

    void onBatchItemUpdated(long requestId, FilterParams filterParams);

    void onBatchSelectedOne(long downloadId);

    /** Loads the task and hands it to the view (showManagerTask), which copies its name. */
    void applyToTask(long taskId);

    void onBatchSelectedMany(long[] originalNidsArray);

    void onBatchPicked(long[] missionIds);

    /**
     * Has the same three-part shape as onBatchRelocated, but with int counts where that method
     * takes long ones.
     */
    void onBatchSpan(long[] originalDidsArray, int totalDownloadRecords, int originalTidsArrayCount);

    void onBatchRelocated(long[] originalTidsArray, long totalDownloadRecords, long originalTidsArrayCount);

    void onBatchQueued(long position);

    void onBatchReset();

    void onBatchFinished();

    /**
     * Receives a PermissionRequester and returns void, whereas QueueListener.onQueueFilter takes
     * the same type and returns a boolean.
     */
    void onBatchFilter(PermissionRequester permissionRequester);

    void onBatchDialog(DownloadListAdapter2 dialog, long positiveText);

    void onBatchDropped(long downloadId);

    void onBatchProgressed(int downloadId, long successReason, long[] errorReason);

    void onBatchRange(long queuedDids, long totalDids);

    /**
     * Pairs an album id with FilterParams, the same type onBatchItemUpdated takes alongside a
     * request id.
     */
    void loadDownloadedData(long albumId, FilterParams filterParams);

    void locateTask(DownloadListAdapter2 adapter, long taskId);

    void checkSelectedTasks(long[] taskIds);

    void markTaskRead(long taskId);

    void markTaskOpened(long taskId);

    void showAlbumSelection(int action, long albumId, long[] taskIds);

    /**
     * Shares the signature (int, long, long[]) with showAlbumSelection.
     */
    void changeAlbum(int action, long albumId, long[] taskIds);

    void setHidden(long[] taskIds, boolean hidden);

    void addToFavorites(long[] taskIds, boolean favorite);

    void handleSelectedTasks(long[] taskIds, boolean flag);

    void moveToAlbum(long[] taskIds, long fromAlbumId, long toAlbumId);

    void changeLocation(long[] taskIds, int currentIndex, int selectedIndex);

    void deleteTasks(long[] taskIds);

    void shareFiles(long[] taskIds);

    void onSelectedIdsChanged(long[] taskIds);

    void onBatchDeleted(long taskId);

    void onBatchRenamed(long taskId, String newName);

    void onHeaderActionClicked();

    void onTick();
}

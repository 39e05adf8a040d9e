/*
 * Declares the BaseView side of a task manager. DownloadTaskData, ListItemHolder entries, option
 * strings and selections are pushed into it, and it is driven through loading, progress, range,
 * count, visibility, done and reset states. getContext is the only member that returns a value.
 */
package app.ui.callback2;

import android.content.Context;

import java.util.ArrayList;

import app.view.BaseView;

public interface ManagerView extends BaseView {

    void updateManagedTask(com.drasavik.main.business.download.model.DownloadTaskData taskData);

    void setManagerEnabled(boolean enabled);

    void showManagerEmpty();

    void showManagedEntry(ListItemHolder selectedEntry, long totalDownloads);

    void showManagerProgress(int progress, int username, int password, long t);

    void onManagerCancelled(long taskId);

    /**
     * All four values are long here, unlike showManagerProgress, which takes three ints and one
     * long.
     */
    void updateManagerBytes(long progress, long max, long downloadedBytes, long t);

    void setManagerRange(int progress, int max);

    void showManagerLoading();

    void hideManagerLoading();

    void setManagerProgress(int progress, int max);

    /**
     * Takes the same DownloadTaskData type as updateManagedTask.
     */
    void showManagerTask(com.drasavik.main.business.download.model.DownloadTaskData taskData);

    Context getContext();

    void setManagerVisible(boolean downloadAdded);

    /**
     * The selection arrives as a raw ArrayList next to the id array and an int action.
     */
    void onManagerChosen(long[] recipientIds, ArrayList selected, int action);

    void clearManager();

    void setManagerCount(int count);

    void onManagerToggled(long[] gameIds, boolean shouldScrollToBottom, boolean isResumed);

    void refreshManager();

    void showManagerOptions(ArrayList<String> selected);

    void onManagerIndex(int index, long id);

    void showManagerDone();

    void hideManager();

    void updateManagerRange(int recipientIds, int total, long selected, long dialogView);

    void resetManager();
}

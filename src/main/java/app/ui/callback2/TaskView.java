/*
 * Declares the BaseView side of a task list. It shows and updates DownloadTaskData, reports
 * selection and cancellation by id, and drives progress, byte counts, range and loading. Chosen
 * ids are passed with a raw list and an int action. getContext is the only member that returns a
 * value.
 */
package app.ui.callback2;

import android.content.Context;

import java.util.ArrayList;

import app.view.BaseView;

public interface TaskView extends BaseView {
    void showTask(com.drasavik.main.business.download.model.DownloadTaskData task);

    void updateTask(com.drasavik.main.business.download.model.DownloadTaskData task);

    void showTaskEmpty();

    void onTaskSelected(long id);

    void showTaskProgress(int progress, int from, int to, long durationMs);

    void onTaskCancelled(long downloadId);

    void updateTaskBytes(long downloadId, long downloadedBytes, long totalBytes, long durationMs);

    void setTaskRange(int progress, int max);

    void showTaskLoading();

    void hideTaskLoading();

    Context getContext();

    void onTasksChosen(long[] gameIds, ArrayList selected, int action);
}

/*
 * Declares three callbacks: one receiving a download task cursor, one boolean check per position,
 * and one receiving a task's data.
 */
package app.norritro.ui;

import app.download.database.DownloadTaskCursor;

import com.drasavik.main.business.download.model.DownloadTaskData;

public interface ItemActionListener2 {
    void onItemSelected(DownloadTaskCursor item);
    boolean canEdit(int position);
    void onTaskChanged(DownloadTaskData task);
}

/*
 * Declares the BaseView side of a share action. It can open a share target from a
 * DownloadTaskCursor entry with Bundle extras and an int request code, show progress, bytes,
 * ranges and a title, show or hide loading, report a cancellation, and expose its Context.
 */
package app.ui.callback2;

import android.content.Context;
import android.os.Bundle;

import app.download.database.DownloadTaskCursor;
import app.view.BaseView;

public interface ShareActionView extends BaseView {

    void hideShareEmpty();

    void openShareTarget(DownloadTaskCursor entry, Bundle extras, int requestCode);

    void showShareProgress(int percent, int state, int total, long requestType);

    void onShareCancelled(long responseId);

    void updateShareBytes(long reason, long downloadId, long size, long total);

    void setShareRange(int downloadId, int error);

    void showShareLoading();

    void hideShareLoading();

    Context getContext();

    void showShareTitle(String title);

    void onShareRange(long originalTracksCount, long totalDownloadRecords);
}

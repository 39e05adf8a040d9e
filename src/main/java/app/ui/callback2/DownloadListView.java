/*
 * Contract for a download list screen built on BaseView. It adds and removes ViewState items and
 * CloudEntry entries, and reports sizes, totals and file summaries. Progress, loading, empty and
 * paused states are toggled through separate calls, and buttons, dialogs and selection are
 * controlled by the caller. Exceptions go to several distinct methods (showWarning, reportError,
 * notifyError, showError, onFailure, onError), so the presenter picks the method.
 */
package app.ui.callback2;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.billing2.ChangeType;
import app.norritro.ui.FolderTitleAdapter;
import cloud.alvania.CloudEntry;

import app.view.BaseView;

public interface DownloadListView extends BaseView {
    void addItem(ViewState item);

    void removeTask(ViewState item);

    void removeItem(CloudEntry entry);

    void setFileSize(long size);

    void showProgress();

    void showWarning(Exception e);

    /**
     * Takes a long value and the CloudEntry list it belongs to; showTotal below has the same
     * shape.
     */
    void showSummary(long ts, List<CloudEntry> files);

    void clearList();

    void showMessage(String message);

    void reportError(Exception e);

    void showTotal(long total, List<CloudEntry> files);

    void notifyError(Exception e);

    void showResult(boolean success, ChangeType type, String message);

    void showError(Exception e);

    void onFailure(Exception e);

    Context getContext();

    void dismiss2();

    void hideDialog();

    void disableButtons();

    void enableButtons();

    void setCount(int total);

    /**
     * Size comes before start in the parameter list, so callers must pass them in that order.
     */
    void updateRange(int size, int start);

    void scrollTo(int position);

    void setPosition(int index);

    void start();

    void startLoading();

    void setStatus(int status);

    void setLoading(boolean loading);

    void hideEmpty();

    void hideLoading();

    /**
     * Receives a raw item list, a total, an int notification id and a start time as a long.
     */
    void showFinished(ArrayList items, long total, int notifyId, long startTime);

    void onPaused();

    void onResumed();

    void open();

    void addAll(LinkedList<FolderTitleAdapter.FolderItem> folders);

    void onError(Exception e);

    void clearSelection();

    void showRetry();

    void finish();

    void onEmpty();

    void onDownloadStarted();

    void onDownloadStopped();

    void stop();

    void close();
}

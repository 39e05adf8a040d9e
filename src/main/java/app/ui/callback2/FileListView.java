/*
 * View contract for a list of DownloadItemWrapper files, with empty, progress and button states
 * and a Context.
 */
package app.ui.callback2;

import android.content.Context;

import java.util.List;

import downloads.DownloadItemWrapper;

import app.view.BaseView;

public interface FileListView extends BaseView {
    void showFiles(List<DownloadItemWrapper> files);

    void showEmpty();

    /**
     * Takes three booleans and a count in one call, so several state changes arrive together.
     */
    void updateState(boolean active, boolean empty, boolean loading, int count);

    void hideProgress();

    Context getContext();

    void setButtonsEnabled(boolean enabled, boolean visible);
}

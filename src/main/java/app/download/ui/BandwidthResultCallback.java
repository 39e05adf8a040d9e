/*
 * Adapts the task adapter's row callbacks to the fragment's presenter, which is cast to
 * SettingsListener on every call.
 */
package app.download.ui;

import app.norritro.ui.NorriTroTaskAdapter;
import app.ui.callback2.SettingsListener;
import cloud.alvania.UploadTask2;

/**
 * The cloud download task list's row actions, handed to the fragment's presenter: cancel removes a
 * failed task, a tap pauses or resumes the transfer.
 */
public final class BandwidthResultCallback implements NorriTroTaskAdapter.TaskActionListener {
    public final CloudDownloadTaskFragment fragment;

    public BandwidthResultCallback(CloudDownloadTaskFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Cancel is routed to onSettingsOpened and a tap to onSettingsSaved; the presenter must
     * implement SettingsListener or the cast throws.
     */
    @Override
    public final void onTaskCancel(UploadTask2 task) {
        ((SettingsListener) fragment.presenterDelegate.getPresenter()).onSettingsOpened(task);
    }

    @Override
    public final void onTaskClick(UploadTask2 task) {
        ((SettingsListener) fragment.presenterDelegate.getPresenter()).onSettingsSaved(task);
    }
}

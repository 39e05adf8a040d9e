/*
 * Declares three Presenter callbacks: opening and saving each carry an UploadTask2, and changing
 * carries nothing.
 */
package app.ui.callback2;

import app.mvp.Presenter;
import cloud.alvania.UploadTask2;

public interface SettingsListener extends Presenter {

    void onSettingsChanged();

    void onSettingsOpened(UploadTask2 downloadId);

    void onSettingsSaved(UploadTask2 downloadId);
}

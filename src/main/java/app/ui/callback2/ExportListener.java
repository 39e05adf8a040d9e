/*
 * Declares Presenter callbacks for exports: naming, completion, selection and a range over an id
 * array, a PlaybackArgs result, retry and deletion. Single ids are long values, and every method
 * returns void.
 */
package app.ui.callback2;

import model.PlaybackArgs;
import app.mvp.Presenter;

public interface ExportListener extends Presenter {

    void onExportNamed(long taskId, String newTitle);

    void onExportDone(long downloadId);

    void onExportSelected(long[] downloadIds);

    void onExportRange(long[] path, int totalCount, int downloadedCount);

    void onExportResult(PlaybackArgs exportResult);

    void onExportRetry(long missionId);

    void onExportDelete(long taskId);
}

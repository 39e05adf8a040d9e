/*
 * Declares three Presenter callbacks: one taking FilterParams, one taking an id array with a
 * folder id, and a completion signal.
 */
package app.ui.callback2;

import model.FilterParams;
import app.mvp.Presenter;

public interface DownloadListener2 extends Presenter {

    void onDownloadAdded(FilterParams filterParams);

    void onDownloadMoved(long[] loadAll, long sourceFolderId);

    void onDownloadDone();
}

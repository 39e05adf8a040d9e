/*
 * Presenter callbacks for files identified by long id and URL; getFileUri returns an android Uri
 * for that pair.
 */
package app.ui.callback2;

import android.net.Uri;

import app.mvp.Presenter;

public interface DownloadUriView extends Presenter {
    void onDeleted(long id);

    void onFileSaved(long id, String url);

    Uri getFileUri(long id, String url);
}

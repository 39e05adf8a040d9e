/*
 * Presenter callbacks for items tracked by long id: removed, downloaded with a URL, progress,
 * cleared.
 */
package app.ui.callback2;

import app.mvp.Presenter;

public interface CounterView extends Presenter {
    void onRemoved(long id);

    void onProgress(long received);

    void onDownloaded(long id, String url);

    void onCleared();
}

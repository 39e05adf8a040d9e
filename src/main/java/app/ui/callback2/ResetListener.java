package app.ui.callback2;

import app.mvp.Presenter;

/**
 * Declares two Presenter callbacks: a finished reset carrying a long id, and a cancellation.
 */
public interface ResetListener extends Presenter {

    void onResetDone(long downloadId);

    void onResetCancelled();
}

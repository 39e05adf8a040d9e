/*
 * Presenter callback with one method, signalling that a dialog's work completed.
 */
package app.ui.callback2;

import app.mvp.Presenter;

public interface DialogView extends Presenter {
    void onCompleted();
}

/*
 * Declares Presenter callbacks for a confirmation flow: confirm, cancel, reset, show and dismiss,
 * plus two callbacks that each carry a long value; all return void.
 */
package app.ui.callback2;

import app.mvp.Presenter;

public interface ConfirmListener extends Presenter {

    void onConfirmed();

    void onConfirmDeleted(long negativeText);

    void onConfirmCancel();

    void onConfirmReset();

    void onConfirmTimeout(long referenceDownloadId);

    void onConfirmShown();

    void onConfirmDismiss();
}

/*
 * Carries a login's account or exception to the login presenter's view on the main thread. type
 * selects the case; only type 1 exists, and any other type throws IllegalArgumentException when
 * the task runs.
 */
package loginresult;

import java.io.IOException;

import app.deviceinfo.CloudAccount;
import app.ui.callback2.ErrorView;
import com.drasavik.main.ui.presenter.CloudLoginPresenter;

/**
 * Hands a finished login to the view on the main thread, chosen by the case number.
 */
public final class AccountLoadRunnable implements Runnable {
    public final Object owner;
    public final CloudAccount account;
    public final Exception exception;
    public final int type;

    public AccountLoadRunnable(Object owner, CloudAccount account, Exception exception, int type) {
        this.owner = owner;
        this.account = account;
        this.exception = exception;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 1: {
                // A view that went away meanwhile gets nothing.
                ErrorView view = (ErrorView) ((CloudLoginPresenter) owner).getView();
                if (view == null) {
                    return;
                }
                // Success needs both no exception and a non-null account. An IOException shows a
                // warning, and anything else is treated as fatal, including the case where both
                // the exception and the account are null, which calls showFatalError(null).
                if (exception == null && account != null) {
                    view.dismissError();
                } else if (exception instanceof IOException) {
                    view.showWarning(exception);
                } else {
                    view.showFatalError(exception);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown AccountLoadRunnable type " + type);
        }
    }
}

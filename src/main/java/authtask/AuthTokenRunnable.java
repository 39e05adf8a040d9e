/*
 * Runs one background step of the cloud login, chosen by type, with its inputs passed as untyped
 * first and second objects that the case casts back. Only type 2 is handled: first must be a
 * CloudLoginPresenter and second a GoogleSignInHelper.AuthToken, or the casts throw
 * ClassCastException. Any other type throws IllegalArgumentException.
 */
package authtask;

import java.io.IOException;

import app.account.AccountController;
import app.account.error.ErrorCodeException;
import app.deviceinfo.CloudAccount;
import app.log.MainThreadPoster;
import app.network.GoogleSignInHelper;
import com.drasavik.main.ui.presenter.CloudLoginPresenter;
import loginresult.AccountLoadRunnable;

/**
 * Background steps of the cloud login, chosen by the case number.
 */
public final class AuthTokenRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public AuthTokenRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 2: {
                // Exchanges the Google token for a cloud account; the outcome goes back to the
                // presenter's view on the main thread.
                CloudLoginPresenter presenter = (CloudLoginPresenter) first;
                GoogleSignInHelper.AuthToken authToken = (GoogleSignInHelper.AuthToken) second;
                // On success account is set and exp stays null; on either caught error exp is set
                // and account stays null.
                CloudAccount account = null;
                Exception exp = null;
                try {
                    account = AccountController.getInstance().bindGoogleAccount(authToken.idToken);
                } catch (ErrorCodeException e) {
                    exp = e;
                    CloudLoginPresenter.LOG.error(e.getMessage(), null);
                } catch (IOException e) {
                    exp = e;
                    CloudLoginPresenter.LOG.warnWithException("Network Connect error", null);
                }
                // Posted after success and after both caught errors, so the main thread hears each
                // of those outcomes; the final 1 is passed through unchanged.
                MainThreadPoster.post(new AccountLoadRunnable(presenter, account, exp, 1));
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown AuthTokenRunnable type " + type);
        }
    }
}

/*
 * Checks an emailed verification code off the main thread and reports the outcome to the view
 * behind the listener's presenter. onBeforeRun shows the task's path on that view first.
 * runInBackground sets requestFailed, and errorMessage where there is one, when the call throws.
 * onResult reads those fields to choose what to show. The caller sets context, email, code and
 * listener before the task runs.
 */
package asynctask;

import android.annotation.SuppressLint;
import android.content.Context;

import app.account.error.ErrorCodeException;
import app.log.Logger2;
import app.support.EmailVerifier;
import app.ui.callback2.ShareView;

import com.drasavik.main.ui.presenter.VerificationCodePresenter;
import com.drasavik.main.ui.presenter.VerificationCodePresenter.SendCodeCallback;

import task.TrackedAsyncTask;

import java.io.IOException;

/**
 * Submits the code that was mailed to an email address and tells the verify screen whether it
 * was right. A wrong code and a failed request are told apart.
 */
public final class SubmitCodeTask extends TrackedAsyncTask<Void, Void, Boolean> {
    public static final Logger2 LOG = VerificationCodePresenter.LOG;

    @SuppressLint("StaticFieldLeak")
    public Context context;
    public String email;
    public String code;
    public SendCodeCallback listener;
    /** The request failed: the network, or the server's error message. */
    public boolean requestFailed;
    public String errorMessage;

    @Override
    public final void onBeforeRun() {
        ShareView view = listener == null ? null : (ShareView) listener.presenter.view;
        if (view != null) {
            view.showPath(this.taskId);
        }
    }

    @Override
    public final Boolean runInBackground(Void... voids) {
        try {
            // The verifier's true or false is returned as it is; only an exception falls through
            // to the false at the end, with requestFailed set.
            return EmailVerifier.getInstance(context).verifyCode(email, code);
        } catch (IOException e) {
            LOG.error("VerifyCode network connect error", e);
            requestFailed = true;
        } catch (ErrorCodeException e) {
            LOG.error(e.getMessage(), e);
            requestFailed = true;
            // Only this branch sets errorMessage; after a network failure it keeps its earlier
            // value, null on a new task.
            errorMessage = e.getMessage();
        }
        return false;
    }

    @Override
    public final void onResult(Boolean verified) {
        ShareView view = listener == null ? null : (ShareView) listener.presenter.view;
        if (view == null) {
            return;
        }
        // A null result counts as not verified instead of throwing on unboxing.
        if (verified != null && verified) {
            view.clearSelection();
        } else {
            // A wrong code shows the verify-failed text; a failed request its message or the
            // network error.
            view.showMessage(errorMessage, !requestFailed);
        }
    }
}

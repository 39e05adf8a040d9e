/*
 * Drives cloud-account sign-in for an attached view in two ways: by email plus verification code,
 * or through an account chosen in the platform account picker. onActionDone opens the picker, and
 * the view's activity result comes back through onActivityResultHandled. The sign-in helper then
 * reports to accountCallback, whose success path hands the token to a background runnable.
 * Verification-code login runs on the shared normal-priority pool and posts its outcome to the
 * main thread. accountCallback posts through the Handler created in onViewAttached, so attachment
 * must come before any picker result.
 */
package com.drasavik.main.ui.presenter;

import ui.MvpView;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import ads.async.AdInfoRunnable;

import app.account.AccountController;
import app.account.error.ErrorCodeException;
import app.deviceinfo.CloudAccount;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.ThreadPools;
import app.network.GoogleSignInHelper;
import app.support.ConfigPrefs;
import app.task.HideControlsTask;
import app.ui.callback2.ActionView;
import app.ui.callback2.ErrorView;

import app.auth.AuthWrapperException;

import authtask.AuthTokenRunnable;

import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.AccountPicker;

import java.io.IOException;

import loginresult.AccountLoadRunnable;

import logintracking.LoginTracker;

import app.contract.BaseView;
import app.mvp.BasePresenter;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class CloudLoginPresenter extends BasePresenter implements ActionView {
    public static final Logger2 LOG = Logger2.forClass(CloudLoginPresenter.class);
    /**
     * Created lazily, both before the picker is opened and when a token arrives, so either path
     * can find it set.
     */
    public LoginTracker accountHelper;
    /**
     * Set by onViewAttached; accountCallback posts all of its view updates through it, so it must
     * exist before any sign-in result arrives.
     */
    public Handler handler;

    // Account
    public final GoogleSignInHelper.SignInCallback accountCallback = new GoogleSignInHelper.SignInCallback() {

        // Sorts the failure. Anything that is neither a recoverable auth exception nor a wrapper
        // holding one posts AdInfoRunnable with code 3 to the view. A recoverable one hands its
        // recovery intent to the view through HideControlsTask.
        @Override
        public final void onError(Exception exp) {
            ErrorView view = (ErrorView) CloudLoginPresenter.this.view;
            // A detached view ends the callback with nothing posted.
            if (view == null) {
                return;
            }

            boolean wrapped = exp instanceof AuthWrapperException;
            if (!wrapped && !(exp instanceof UserRecoverableAuthException)) {
                handler.post(new AdInfoRunnable(view, 3));
                return;
            }

            Intent intent;
            if (wrapped) {
                // The wrapper's original exception is checked before the cast, so an
                // AuthWrapperException holding any other type is posted as a plain failure.
                AuthWrapperException authExp = (AuthWrapperException) exp;
                if (!(authExp.getWrappedException() instanceof UserRecoverableAuthException)) {
                    handler.post(new AdInfoRunnable(view, 3));
                    return;
                }
                intent = ((UserRecoverableAuthException) authExp.getWrappedException()).getIntent();
            } else {
                intent = ((UserRecoverableAuthException) exp).getIntent();
            }

            // A recoverable exception without an intent is dropped, and the view receives nothing.
            if (intent != null) {
                handler.post(new HideControlsTask(view, intent));
            }
        }

        // Calls showErrorEmpty on the view before the token exchange. It then runs
        // AuthTokenRunnable with mode 2 on the normal-priority pool, passing this presenter and
        // the token.
        @Override
        public final void onSuccess(GoogleSignInHelper.AuthToken authToken) {
            ErrorView view = (ErrorView) CloudLoginPresenter.this.view;
            if (view == null) {
                return;
            }

            if (accountHelper == null) {
                accountHelper = new LoginTracker();
            }

            ErrorView onView = (ErrorView) CloudLoginPresenter.this.view;
            if (onView == null) {
                return;
            }

            onView.showErrorEmpty();

            ThreadPools.normalPriorityExecutor.execute(new AuthTokenRunnable(2, CloudLoginPresenter.this, authToken));
        }
    };

    @Override
    public final void onViewAttached(MvpView view) {
        // A Handler built with no arguments binds to the looper of the attaching thread, and the
        // callback above posts through it.
        handler = new Handler();
    }

    /**
     * Logs in with the email and code off the main thread after calling showErrorEmpty. The
     * account or the exception is posted back through AccountLoadRunnable with mode 1, unless the
     * view detached mid-login.
     */
    @Override
    public final void showActionResult(String email, String verificationCode) {
        ErrorView view = (ErrorView) this.view;
        if (view == null) {
            return;
        }

        view.showErrorEmpty();
        Runnable task = new Runnable() {

            @Override
            public final void run() {
                AccountController manager = AccountController.getInstance();
                CloudAccount account = null;
                Exception exp = null;
                try {
                    account = manager.loginWithVerificationCode(email, verificationCode);
                    // If the view detached while the request ran, the task returns without
                    // clearing the cache or posting any result.
                    ErrorView errView = (ErrorView) CloudLoginPresenter.this.view;
                    if (errView == null) {
                        return;
                    }
                    // The cached send-verification state is cleared only after the login call
                    // returned without throwing.
                    ConfigPrefs.clearSendVerificationCache(errView.getContext());
                } catch (ErrorCodeException e) {
                    exp = e;
                    CloudLoginPresenter.LOG.error(e.getMessage(), null);
                } catch (IOException e) {
                    exp = e;
                    CloudLoginPresenter.LOG.warnWithException("Network Connect error", null);
                }

                MainThreadPoster.post(new AccountLoadRunnable(CloudLoginPresenter.this, account, exp, 1));
            }
        };
        ThreadPools.normalPriorityExecutor.execute(task);
    }

    @Override
    public final void onActionDone() {
        ErrorView view = (ErrorView) this.view;
        if (view == null) {
            return;
        }

        if (accountHelper == null) {
            accountHelper = new LoginTracker();
        }

        // The localized prompt becomes the picker's description text.
        String text = view.getContext().getString(R.string.prompt_select_google_account_for_login);
        Logger2 helperLog = GoogleSignInHelper.LOG;
        // Picker arguments: only the com.google account type is offered, and the true argument
        // always shows the chooser, even when there is a single account.
        Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, true, text, null,
                null, null);
        intent.putExtra("overrideTheme", 1);
        intent.putExtra("overrideCustomTheme", 0);
        // The view starts this intent, and its result has to be routed back into
        // onActivityResultHandled for sign-in to continue.
        view.openErrorIntent(intent);
    }

    @Override
    public final boolean isActionEnabled() {
        // True only when a view is attached and the account controller reports a logged-in user.
        ErrorView view = (ErrorView) this.view;
        if (view == null) {
            return false;
        }

        AccountController manager = AccountController.getInstance();
        if (manager == null) {
            return false;
        }

        return manager.isLoggedIn();
    }

    @Override
    public final void onActivityResultHandled(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded as is to the sign-in helper together with
        // accountCallback; no request code is checked here.
        GoogleSignInHelper.onSignInResult(requestCode, resultCode, data, accountCallback);
    }

    @Override
    public final void onActionError(String email) {
        ErrorView view = (ErrorView) this.view;
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        // The email is stored trimmed, e.g. " user " is saved as "user"; a null email is stored as
        // null.
        ConfigPrefs.prefs.putString(context, "cloud_account_email", email != null ? email.trim() : null);
    }

    @Override
    public final void onActionCancel() {
        ErrorView view = (ErrorView) this.view;
        if (view == null) {
            return;
        }

        // Cancelling only asks the view to retry; no running login task is stopped.
        view.onErrorRetry();
    }
}

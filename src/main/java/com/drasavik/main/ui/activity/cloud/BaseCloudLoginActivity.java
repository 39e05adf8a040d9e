/*
 * Base activity for cloud sign-in screens that turns the presenter's error and progress callbacks
 * into dialogs, toasts and activity results. Sign-in failures dismiss the dialog tagged
 * "GoogleAuthDialogFragment" and show a toast. Email verification shows a progress dialog tagged
 * "VerifyEmailDialog", and the warning, fatal-error and dismiss callbacks close it by that same
 * tag. Every exit goes through finish, which either sets result 10001 or posts an
 * AccountChangedEvent, depending on the presenter's isActionEnabled(). The nested dialog fragment
 * shows a fixed no-connection message with an OK button.
 */
package com.drasavik.main.ui.activity.cloud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.account.error.ErrorCodeException;
import app.network.GoogleSignInHelper;
import app.ui.callback2.ActionView;
import app.ui.callback2.ErrorView;

import com.applovin.impl.m9_2;
import ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.drasavik.main.ui.activity.VDBaseActivity;

import org.greenrobot.eventbus.EventBus;
import java.io.IOException;

import model.AccountChangedEvent;

import wdownloader.webpage.picture.saver.video.downloader.R;

import app.browser.DefaultBrowserUtil;
public abstract class BaseCloudLoginActivity<P extends ActionView> extends VDBaseActivity<P> implements ErrorView {

    @Override
    public final void showRetry() {
        // Closes the Google sign-in dialog by its tag before reporting the failure; the tag must
        // match the one used when that dialog was shown.
        DefaultBrowserUtil.dismissDialog(this, "GoogleAuthDialogFragment");
        Toast.makeText(this, R.string.login_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void hideRetry() {
        DefaultBrowserUtil.dismissDialog(this, "GoogleAuthDialogFragment");
        // Same dismissal as showRetry, but it reports a Google Play framework error instead of a
        // login failure.
        Toast.makeText(this, R.string.toast_google_play_framework_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showFatalError(Exception e) {
        DefaultBrowserUtil.dismissDialog(this, "VerifyEmailDialog");
        showVerifyEmailError(e);
    }

    @Override
    public final void showErrorEmpty() {
        // Shows the "verifying" progress dialog with no task id and no listener, so nothing reacts
        // to it being cancelled. It is registered under "VerifyEmailDialog", the tag that the
        // error and success paths dismiss.
        Context appContext = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = appContext.getString(R.string.verifying);
        parameter.taskId = null;

        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("parameter", parameter);
        progressDialogFragment.setArguments(args);
        progressDialogFragment.listener = null;
        showDialogFragment(progressDialogFragment, "VerifyEmailDialog");
    }

    /**
     * Maps a verification failure to a long toast. An IOException, a null exception or any other
     * type gives the no-network text. An ErrorCodeException with code 400108 gives the "bound too
     * many" text. Any other code is appended to the no-network text, so code 500 shows
     * "<no-network text> (500)".
     */
    public void showVerifyEmailError(Exception e) {
        String errorMessage;
        if (e != null) {
            if (e instanceof IOException) {
                errorMessage = getString(R.string.msg_verify_email_failed_no_network);
            } else if (e instanceof ErrorCodeException) {
                int code = ((ErrorCodeException) e).errorCode;
                if (code == 400108) {
                    errorMessage = getString(R.string.msg_verify_account_email_failed_bind_too_much);
                } else {
                    errorMessage = getString(R.string.msg_verify_email_failed_no_network) + " (" + code + ")";
                }
            } else {
                errorMessage = getString(R.string.msg_verify_email_failed_no_network);
            }
        } else {
            errorMessage = getString(R.string.msg_verify_email_failed_no_network);
        }
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showWarning(Exception e) {
        DefaultBrowserUtil.dismissDialog(this, "VerifyEmailDialog");
        showVerifyEmailError(e);
    }

    @Override
    public final void finish() {
        // The result code is set here, after any setResult done by the caller. A RESULT_OK set in
        // clearErrors or dismissError is therefore replaced by 10001 when the presenter's action
        // is not enabled. When it is enabled, the event is posted on the default EventBus and the
        // caller's result stays.
        if (!presenterProvider.getPresenter().isActionEnabled()) {
            setResult(10001);
        } else {
            EventBus.getDefault().post(new AccountChangedEvent());
        }
        super.finish();
    }

    @Override
    public void clearErrors() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public final void dismissError() {
        DefaultBrowserUtil.dismissDialog(this, "VerifyEmailDialog");
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 9001 goes on to the presenter; every other result is handled by the
        // superclass alone.
        if (requestCode == 9001) {
            presenterProvider.getPresenter().onActivityResultHandled(requestCode, resultCode, data);
        }
    }

    @Override
    public final void openErrorIntent(Intent intent) {
        // The passed intent is ignored; the presenter's action is cancelled instead.
        presenterProvider.getPresenter().onActionCancel();
    }

    @Override
    public final void onErrorRetry() {
        GoogleSignInHelper.signIn(BaseCloudLoginActivity.this);
    }

    public static class SendVerifyCodeErrorFragment extends BaseDialogFragment {

        @Nullable
        @Override
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_dialog_send_verify_code_error, container, false);
        }

        @Override
        public final void onStart() {
            // Widens the dialog window to full width and centers it. When there is no dialog or
            // window, the layout is left as it is.
            Dialog dialog = getDialog();
            if (dialog == null || dialog.getWindow() == null) {
                return;
            }

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(params);
            super.onStart();
        }

        @Override
        public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            Button buttonOK = (Button) view.findViewById(R.id.btn_ok);
            buttonOK.setOnClickListener(new m9_2(SendVerifyCodeErrorFragment.this, 4));
            Bundle args = getArguments();
            // The message is replaced only when arguments were supplied; their contents are not
            // read, only their presence.
            if (args == null) {
                return;
            }
            TextView textView = (TextView) view.findViewById(R.id.tv_message);
            textView.setText(R.string.message_no_connection);
        }
    }
}

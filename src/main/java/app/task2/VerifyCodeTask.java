/*
 * Sends a verification email for code through EmailVerifier and reports the outcome to the
 * verification-code presenter's view. runInBackground records a VerifyCodeResult analytics event
 * for success, network error or API error code, and sets networkError or errorCode, which onResult
 * then passes to the view's setSelectionOption. onBeforeRun shows the title with this task's id,
 * and a true result dismisses the view's dialog. The context, code and callback fields must be set
 * before the task runs, since these methods read them.
 */
package app.task2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.widget.Toast;

import app.account.AccountApi.BooleanHolder;
import app.account.error.ErrorCodeException;
import app.log.ErrorReporter;
import app.log.Logger2;
import app.support.EmailVerifier;
import app.ui.callback2.ShareView;

import analytics.AnalyticsTracker;

import com.drasavik.main.ui.presenter.VerificationCodePresenter;
import com.drasavik.main.ui.presenter.VerificationCodePresenter.SendCodeCallback;

import task.TrackedAsyncTask;

import java.io.IOException;
import java.util.HashMap;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class VerifyCodeTask extends TrackedAsyncTask<Void, Void, BooleanHolder> {

    public String code;

    @SuppressLint("StaticFieldLeak")
    public Context context;

    public SendCodeCallback callback;

    public boolean networkError;

    public int errorCode;

    public static final Logger2 LOG = new Logger2(Logger2.decrypt(""));

    @Override
    public final void onResult(BooleanHolder optionalBoolean) {
        BooleanHolder optionalBoolean2 = optionalBoolean;
        String str = this.code;
        // A toast quoting the code appears whenever a result came back and the code is non-empty,
        // even if its value is false.
        if (optionalBoolean2 != null && str != null && str.length() > 0) {
            Context context = this.context;
            Toast.makeText(context, Html.fromHtml(context.getString(R.string.text_intro_verify_account, str)), 1).show();
        }
        if (this.callback != null) {
            // A true value only dismisses the dialog; no analytics event is sent.
            if (optionalBoolean2 != null && optionalBoolean2.value) {
                // The presenter's view is cast to ShareView and may be null, in which case nothing
                // is shown.
                ShareView presenter = (ShareView) this.callback.presenter.view;
                if (presenter != null) {
                    presenter.dismissDialog();
                    return;
                }
                return;
            }
            SendCodeCallback sendCodeCallback = this.callback;
            boolean z = this.networkError;
            String str2 = String.valueOf(this.errorCode);
            ShareView presenter2 = (ShareView) sendCodeCallback.presenter.view;
            if (presenter2 != null) {
                // On failure the view receives both flags; only non-network errors are tracked as
                // send_email_error, e.g. error code 5 sends "Error Code: 5", and a null result
                // with no caught error reports code 0.
                presenter2.setSelectionOption(this.errorCode, this.networkError);
                if (z) {
                    VerificationCodePresenter.LOG.debug("Send email, no network");
                    return;
                }
                VerificationCodePresenter.LOG.debug("Send email, error. Error Code: " + str2);
                HashMap<String, Object> paramMap = new HashMap<>();
                paramMap.put("common_key", "Error Code: " + str2);
                AnalyticsTracker.getInstance().trackEvent("send_email_error", paramMap);
            }
        }
    }

    @Override
    public final void onBeforeRun() {
        SendCodeCallback sendCodeCallback = this.callback;
        if (sendCodeCallback != null) {
            ShareView presenter = (ShareView) sendCodeCallback.presenter.view;
            if (presenter != null) {
                presenter.showTitle(this.taskId);
            }
        }
    }

    @Override
    public final BooleanHolder runInBackground(Void[] voids) {
        String value;
        HashMap<String, Object> paramMap;
        // Stays null when either exception is caught, so onResult takes the failure path.
        BooleanHolder optionalBoolean = null;
        try {
            optionalBoolean = EmailVerifier.getInstance(this.context).sendVerifyEmail(this.code);
            AnalyticsTracker instance = AnalyticsTracker.getInstance();
            paramMap = new HashMap<>();
            paramMap.put("result", "success");
            instance.trackEvent("VerifyCodeResult", paramMap);
            return optionalBoolean;
        } catch (IOException e) {
            LOG.error("SendVerifyCode network connect error", e);
            ErrorReporter.getInstance().reportError(e);
            this.networkError = true;
            // A message mentioning an unacceptable certificate is tracked as error_certificate,
            // any other IOException as error_io; both set networkError.
            if (e.getMessage() != null && e.getMessage().contains("Unacceptable certificate")) {
                value = "error_certificate";
            } else {
                value = "error_io";
            }
            AnalyticsTracker instance = AnalyticsTracker.getInstance();
            paramMap = new HashMap<>();
            paramMap.put("result", value);
            instance.trackEvent("VerifyCodeResult", paramMap);
        } catch (ErrorCodeException e2) {
            LOG.error(e2.getMessage(), e2);
            // The server's error code is kept for the view; networkError stays false.
            this.errorCode = e2.errorCode;
            AnalyticsTracker instance = AnalyticsTracker.getInstance();
            paramMap = new HashMap<>();
            paramMap.put("result", "error_ThinkAccountApi");
            instance.trackEvent("VerifyCodeResult", paramMap);
        }
        return optionalBoolean;
    }
}

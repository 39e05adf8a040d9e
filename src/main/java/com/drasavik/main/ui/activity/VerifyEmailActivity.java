/*
 * Lets the user enter a six-character code sent to an email address. onCreate resolves the address
 * from the key_login_email_address extra, or else from ConfigPrefs.getSafetyEmail, and passes it
 * to the presenter's showAlert. The presenter reports back through the ShareView callbacks:
 * showTitle and showPath open a progress dialog, dismissDialog and setSelectionOption end a send,
 * and clearSelection and showMessage end a verification. Every progress dialog uses the tag
 * SendVerificationCodeDialog, and each callback passes that tag to
 * DefaultBrowserUtil.dismissDialog before updating the screen. refreshCodeViews mirrors codeInput
 * into six boxes and acts once six characters are present.
 */
package com.drasavik.main.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mvp.RequiresPresenter;
import browser.BrowserConfig;

import ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.presenter.VerificationCodePresenter;

import app.support.ConfigPrefs;

import app.ui.callback2.NotificationView2;
import app.ui.callback2.ShareView;

import app.browser.DefaultBrowserUtil;

import app.download.ui.ActionClickListener4;
import app.download.ui.ActionClickListener7;

import java.util.Timer;

import app.ui.listeners2.VerifyEmailTextWatcher;
import app.ui.listeners2.VerifyEmailTimerTask;

import app.log.Logger2;
import wdownloader.webpage.picture.saver.video.downloader.R;

@RequiresPresenter(VerificationCodePresenter.class)
public class VerifyEmailActivity extends VDBaseActivity<NotificationView2>
        implements ShareView {
    public static final Logger2 logger = Logger2.forClass(VerifyEmailActivity.class);

    /**
     * Address from the launch intent. When it is empty, the saved safety email is used instead,
     * and refreshCodeViews then verifies through the presenter rather than returning the code to
     * the caller.
     */
    public String email;
    public TextView titleView;
    public TextView resendText;
    public TextView errorText;
    /**
     * Six boxes, one per code character, filled by refreshCodeViews from codeInput's text.
     */
    public TextView[] codeViews;
    public EditText codeInput;

    public int countdownSeconds = 0;
    /**
     * Replaced by a new Timer each time dismissDialog reports a successful send.
     */
    public @Nullable
    Timer resendTimer;


    /**
     * Send failure. When showMessage is true the text is the network-error message; otherwise it
     * is the send-failed text with option shown as the error code, so option 3 gives the
     * send-failed text followed by "(" plus error_code formatted with "3" plus ")". Resend is then
     * re-enabled so the user can retry.
     */
    @Override
    public final void setSelectionOption(int option, boolean showMessage) {
        DefaultBrowserUtil.dismissDialog(this, "SendVerificationCodeDialog");
        String messageText;
        if (showMessage) {
            messageText = getString(R.string.msg_network_error);

        } else {
            messageText = getString(R.string.toast_send_email_failed) + "(" + getString(R.string.error_code, String.valueOf(option)) + ")";
        }

        SendVerifyCodeErrorDialogFragment fragment = new SendVerifyCodeErrorDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", messageText);
        fragment.setArguments(bundle);
        fragment.showSafely(this, "SendVerifyCodeErrorDialogFragment");

        titleView.setText(getString(R.string.toast_send_email_failed));
        resendText.setText(getString(R.string.get_verification_code_again));
        setResendEnabled(true);
    }

    /**
     * Verification success: returns the typed code under key_verify_code with RESULT_OK and closes
     * the screen.
     */
    @Override
    public final void clearSelection() {
        DefaultBrowserUtil.dismissDialog(this, "SendVerificationCodeDialog");
        Intent intent = new Intent();
        intent.putExtra("key_verify_code", codeInput.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void showMessage(@Nullable String method, boolean timeout) {
        DefaultBrowserUtil.dismissDialog(this, "SendVerificationCodeDialog");
        String message = timeout ? getString(R.string.verify_code_failed) : method != null ? method : getString(R.string.msg_network_error);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        errorText.setVisibility(View.VISIBLE);
        codeInput.setText("");
        refreshCodeViews();
    }

    @Override
    public final void showPath(@NonNull String attempt) {
        errorText.setVisibility(View.INVISIBLE);
        Context context = getApplicationContext();

        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = context.getString(R.string.verifying_your_code);
        parameter.taskId = attempt;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        fragment.setArguments(bundle);
        fragment.callback = null;
        fragment.show(getSupportFragmentManager(), "SendVerificationCodeDialog");

    }


    @Override
    public final int getBarMode() {
        return 15;
    }

    @Override
    public final void dismissDialog() {
        DefaultBrowserUtil.dismissDialog(this, "SendVerificationCodeDialog");
        titleView.setText(getString(R.string.did_send_code_to));
        showSoftKeyboard(codeInput);
        resendText.setText(getResendButtonText());
        setResendEnabled(false);
        resendTimer = new Timer();
        VerifyEmailTimerTask verifyEmailTimerTask = new VerifyEmailTimerTask(this);
        resendTimer.schedule(verifyEmailTimerTask, 1000, 1000);
    }

    /**
     * Box i shows the character at index i, or nothing. Boxes up to index text.length() get the
     * bordered drawable, so the filled boxes plus the next empty one are outlined. For "42", boxes
     * 0–1 show 4 and 2, boxes 0–2 are bordered and boxes 3–5 are plain; at six characters every
     * box is bordered.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void refreshCodeViews() {
        String text = codeInput.getText().toString();
        logger.debug(text);
        for (int i = 0; i < 6; i++) {
            if (i <= text.length() - 1) {
                String shortText = text.substring(i, i + 1);
                codeViews[i].setText(shortText);
            } else {
                codeViews[i].setText("");
            }
            if (i <= text.length()) {
                codeViews[i].setBackground(getDrawable(R.drawable.shape_rounded_light_purple_border));
            } else {
                codeViews[i].setBackground(getDrawable(R.drawable.shape_rounded_light_purple));
            }
        }
        // When there is no email extra, a complete code is verified through presenter.showNotice
        // with the safety email. When there is an email extra, the code is returned to the caller
        // under key_verify_code and is not verified here.
        if (text.length() == 6) {
            if (TextUtils.isEmpty(email)) {
                String code = codeInput.getText().toString();
                String emailAddress;
                if (TextUtils.isEmpty(email)) {
                    emailAddress = ConfigPrefs.getSafetyEmail(this);
                } else {
                    emailAddress = email;
                }
                presenterDelegate.getPresenter().showNotice(emailAddress, code);
            } else {
                Intent intent = new Intent();
                intent.putExtra("key_verify_code", codeInput.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_email);

        Intent startIntent = getIntent();
        email = startIntent.getStringExtra("key_login_email_address");

        TitleBar bar = findViewById(com.ironsource.adqualitysdk.sdk.R.id.toolbar);
        RelativeLayout relativeLayout= bar.findViewById(R.id.mode_view);
        TextView barTitleView = relativeLayout.findViewById(R.id.th_tv_title);
        barTitleView.setTypeface(BrowserConfig.TypefaceHolder.sansMedium);
        TitleBar.Configure configure = bar.getConfigure();
        // Title bar changes are collected between begin() and apply(). The transparent background
        // and zero elevation are written straight onto the bar before apply().
        configure.begin();
        configure.setTitle("");
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new ActionClickListener7(this, 4));
        configure.setTitleTextColorRes(R.color.text_common_color_first);
        int transparent = getColor(R.color.transparent);
        TitleBar outer = configure.titleBar;
        outer.titleBackgroundColor = transparent;
        outer.elevation = 0.0f;
        configure.apply();
        titleView = (TextView) findViewById(R.id.titleText);
        TextView emailText = findViewById(R.id.emailText);
        TextView[] textViews2 = new TextView[6];
        int[] ids = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6};
        for (int i = 0; i < 6; i++) {
            TextView textView = findViewById(ids[i]);
            textViews2[i] = textView;
        }
        codeViews = textViews2;
        resendText = (TextView) findViewById(R.id.tv_send_verification_again);
        errorText = (TextView) findViewById(R.id.errorText);
        codeInput = findViewById(R.id.editText);

        titleView.setText(null);
        String emailHit;
        // With neither the extra nor a saved safety email, the screen logs an error and calls
        // finish().
        if (TextUtils.isEmpty(email)) {
            emailHit = ConfigPrefs.getSafetyEmail(this);
        } else {
            emailHit = email;
        }
        if (emailHit != null) {
            emailText.setText(emailHit);
        } else {
            logger.error("Email is not available", null);
            finish();
        }
        resendText.setText(getResendButtonText());
        errorText.setText(getString(R.string.verify_code_failed));
        errorText.setVisibility(View.GONE);
        codeInput.setText("");
        // Resend starts disabled; setSelectionOption re-enables it after a failed send.
        setResendEnabled(false);
        codeInput.addTextChangedListener(new VerifyEmailTextWatcher(this));
        refreshCodeViews();
        String address;
        if (TextUtils.isEmpty(email)) {
            address = ConfigPrefs.getSafetyEmail(this);
        } else {
            address = email;
        }
        // Requests a code for the resolved address as soon as the screen opens; this is the same
        // presenter call the resend button makes.
        presenterDelegate.getPresenter().showAlert(address);
    }

    @Override
    public final void onStop() {
        // The keyboard is hidden before super.onStop, while codeInput still has its window token.
        hideSoftKeyboard(codeInput);
        super.onStop();
    }

    public void codesViewOnClick(View view) {
        showSoftKeyboard(codeInput);
    }

    public void sendCodeOnClick(View view) {
        // The resend enabled state exists only as resendText's alpha: 1.0 when enabled and 0.5
        // when disabled, so any value above 0.95 counts as enabled.
        if (resendText.getAlpha() > 0.95) {
            presenterDelegate.getPresenter().showAlert(TextUtils.isEmpty(email) ? ConfigPrefs.getSafetyEmail(this) : email);
        }
    }

    public final String getResendButtonText() {
        // With no email extra the label is send_verification_code; otherwise it is resend.
        return getString(TextUtils.isEmpty(email) ? R.string.send_verification_code : R.string.resend);
    }

    public final void setResendEnabled(boolean enabled) {
        resendText.setAlpha(enabled ? 1.0F : 0.5F);
    }

    public void showSoftKeyboard(View view) {
        // The keyboard is requested only if the view actually takes focus.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @Override
    public final void showTitle(@NonNull String title) {
        titleView.setText(getString(R.string.did_send_code_to));
        Context context = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = context.getString(R.string.dialog_send_verify_code);
        parameter.taskId = title;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        fragment.setArguments(bundle);
        fragment.callback = null;
        fragment.show(getSupportFragmentManager(), "SendVerificationCodeDialog");
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Error dialog opened by setSelectionOption; its text comes from the message argument.
     */
    public static class SendVerifyCodeErrorDialogFragment extends BaseDialogFragment {

        @Override
        @Nullable
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_dialog_send_verify_code_error, container, false);
        }

        @Override
        public final void onStart() {
            // Window width and gravity are set before super.onStart, and only when the dialog has
            // a window.
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.width = -1;
                layoutParams.gravity = 17;
                dialog.getWindow().setAttributes(layoutParams);
                super.onStart();
            }
        }


        @Override
        public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            Bundle arguments = getArguments();
            // Without arguments, the layout's default text stays and the OK button gets no
            // listener.
            if (arguments == null) {
                return;
            }
            TextView tvMessage = view.findViewById(R.id.tv_message);
            Button button = view.findViewById(R.id.btn_ok);
            tvMessage.setText(arguments.getString("message"));
            button.setOnClickListener(new ActionClickListener4(this, 3));
        }

    }

}

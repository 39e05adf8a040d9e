/*
 * Email login screen: the user types an address or gets one prefilled, then taps the send button
 * to request a verification code, and the outcome comes back through callbacks. clearErrors is the
 * success path, logging a success event, closing the verify dialog and finishing with RESULT_OK,
 * while showVerifyEmailError turns a failure into a long toast. onCreate wires the title bar,
 * email field listeners and send button, sends at once for an address passed as the "email" extra,
 * loads an ad for users without a cloud purchase and logs the start event.
 */
package com.drasavik.main.ui.activity.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import ads5.AdManager;

import analytics.AnalyticsTracker;

import app.account.error.ErrorCodeException;
import app.adapters.EventTracker;
import app.cloud.ui.CloudLoginEditorListener;
import app.cloud.ui.CloudLoginEmailTextWatcher;
import app.download.ui.ActivityFinishClickListener;
import app.download.ui.DialogActionClickListener6;
import app.download.ui.EmailLoginClickListener;
import app.log.Logger2;
import app.support.ConfigPrefs;
import app.ui.callback2.ActionView;
import app.browser.DefaultBrowserUtil;
import browser.BrowserConfig;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.presenter.CloudLoginPresenter;

import java.io.IOException;

import licensing.LicenseManager;

import license.ActivityEventHandler;
import license.LicenseEventHandler;

import mvp.RequiresPresenter;

import wdownloader.webpage.picture.saver.video.downloader.R;

@RequiresPresenter(CloudLoginPresenter.class)
public class CloudLoginWithEmailActivity extends BaseCloudLoginActivity<ActionView> {

    public static final Logger2 LOG = Logger2.forClass(CloudLoginWithEmailActivity.class);

    public EditText emailEditText;
    public Button sendVerifyCodeButton;
    public ImageView clearEmailButton;

    public AdManager.AdLoadHandle adRequest;
    public ViewGroup adsContainer;

    public androidx.activity.result.ActivityResultLauncher<Intent> verifyLauncher;

    @Override
    public final void clearErrors() {
        EventTracker.sendEvent("source", "email", AnalyticsTracker.getInstance(), "login_cloud_success");
        DefaultBrowserUtil.dismissDialog(this, "VerifyEmailDialog");
        // The result is set before finish so the launching screen's result handler receives
        // RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void showVerifyEmailError(Exception e) {
        String message;
        // A null error, an IOException and any other exception type all end up with the no-network
        // message.
        if (e != null) {
            if (e instanceof ErrorCodeException) {
                int errorCode = ((ErrorCodeException) e).errorCode;
                // Two codes get their own messages; any other code reuses the no-network text with
                // the code appended, e.g. code 500 gives the no-network text followed by " (500)".
                if (errorCode == 400000) {
                    message = getString(R.string.msg_verify_email_failed_invalid_verification_code);
                } else if (errorCode == 400108) {
                    message = getString(R.string.msg_verify_account_email_failed_bind_too_much);
                } else {
                    message = getString(R.string.msg_verify_email_failed_no_network) +
                            " (" + errorCode + ")";
                }
            } else if (e instanceof IOException) {
                message = getString(R.string.msg_verify_email_failed_no_network);
            } else {
                message = getString(R.string.msg_verify_email_failed_no_network);
            }
        } else {
            message = getString(R.string.msg_verify_email_failed_no_network);
        }

        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_login_with_email);
        // Registered in onCreate, before the activity starts, as the activity result API requires.
        verifyLauncher = registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new ActivityEventHandler(this));
        TitleBar titleBar = (TitleBar) findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        titleBar.elevation = 0.0f;
        configure.setBackButton(R.drawable.ic_vector_arrow_back, new ActivityFinishClickListener(this, 5));
        configure.apply();

        emailEditText = findViewById(R.id.et_email);
        clearEmailButton = findViewById(R.id.iv_clear);
        clearEmailButton.setOnClickListener(new EmailLoginClickListener(this, 1));

        sendVerifyCodeButton = findViewById(R.id.btn_send_verify_code);
        // The button starts enabled only if the field already holds text.
        sendVerifyCodeButton.setEnabled(!TextUtils.isEmpty(emailEditText.getText().toString()));

        emailEditText.addTextChangedListener(new CloudLoginEmailTextWatcher(this));
        emailEditText.setOnEditorActionListener(new CloudLoginEditorListener(this));

        // A saved email prefills the field and enables sending.
        String email = ConfigPrefs.getSafetyEmail(this);
        if (!TextUtils.isEmpty(email)) {
            emailEditText.setText(email);
            sendVerifyCodeButton.setEnabled(true);
        }

        // The click listener is attached before the extra is checked, because performClick below
        // relies on it to send the code.
        sendVerifyCodeButton.setOnClickListener(new DialogActionClickListener6(this, 2));

        // An email passed by the launching screen overrides the saved one and triggers sending
        // straight away.
        String initEmail = getIntent().getStringExtra("email");
        if (!TextUtils.isEmpty(initEmail)) {
            emailEditText.setText(initEmail);
            sendVerifyCodeButton.performClick();
        }

        adsContainer = findViewById(R.id.ll_ads);
        if (adsContainer != null) {
            LicenseManager licenseManager = LicenseManager.getInstance();
            boolean enabled = BrowserConfig.enabled;
            // Users with an active cloud purchase get no ad area; others get one native ad
            // request, guarded by the null check on adRequest.
            if (licenseManager.hasActivePurchase("cloud")) {
                adsContainer.setVisibility(View.GONE);
            } else {
                if (adRequest == null) {
                    AdManager adManager = AdManager.getInstance();
                    LicenseEventHandler callback = new LicenseEventHandler(this);
                    adRequest = adManager.loadNativeAd(callback);
                }
            }
        }

        // The start event is logged on every onCreate, so a recreated activity logs it again.
        EventTracker.sendEvent("source", "email", AnalyticsTracker.getInstance(), "start_login_cloud");
    }
}

/*
 * Login screen offering Google and email sign-in buttons, each wired to its own listener, under a
 * title bar whose back button shows a close icon. onCreate sets the layout, registers a result
 * launcher and configures the bar. When the ads container exists and the user has no active
 * "cloud" purchase, it requests a native ad once through a callback bound to this activity.
 */
package com.drasavik.main.ui.activity.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ads5.AdManager;

import app.download.ui.AdLoadCallback;
import app.download.ui.CloudLoginClickListener;
import app.download.ui.LicenseActionClickListener;
import app.download.ui.MultiActionClickListener22;
import app.log.Logger2;
import app.ui.callback2.ActionView;

import browser.BrowserConfig;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.presenter.CloudLoginPresenter;

import licensing.LicenseManager;

import mvp.RequiresPresenter;

import wdownloader.webpage.picture.saver.video.downloader.R;

@RequiresPresenter(CloudLoginPresenter.class)
public class CloudLoginActivity extends BaseCloudLoginActivity<ActionView> {

    public static final Logger2 LOG = Logger2.forClass(CloudLoginActivity.class);

    /**
     * Handle of the native ad request; it stays null when no ad is requested, and the null check
     * keeps onCreate from starting a second request.
     */
    public AdManager.AdLoadHandle adRequest;
    public ViewGroup adsContainer;

    /**
     * Registered in onCreate, before the activity starts, as the activity result API requires.
     */
    public androidx.activity.result.ActivityResultLauncher<Intent> loginLauncher;

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cloud_login);
        loginLauncher = registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new com.facebook.internal.f_2(this));

        TitleBar titleBar = (TitleBar) findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.log_in);
        titleBar.elevation = 0.0f;
        // The back button uses a close icon instead of an arrow, and its listener is bound to this
        // activity.
        configure.setBackButton(R.drawable.ic_dialog_close, new MultiActionClickListener22(this, 2));
        configure.apply();

        adsContainer = findViewById(R.id.ll_ads);
        RelativeLayout loginButtonContainer = findViewById(R.id.view_login_button_container);
        loginButtonContainer
                .findViewById(R.id.rl_login_with_google).setOnClickListener(new LicenseActionClickListener(this, 3));
        loginButtonContainer
                .findViewById(R.id.rl_login_with_email).setOnClickListener(new CloudLoginClickListener(this, 3));

        if (adsContainer != null) {
            LicenseManager licenseManager = LicenseManager.getInstance();
            boolean enabled = BrowserConfig.enabled;
            // Users with an active cloud purchase get no ad area and no ad request.
            if (licenseManager.hasActivePurchase("cloud")) {
                adsContainer.setVisibility(View.GONE);
            } else {
                if (adRequest == null) {
                    AdManager adManager = AdManager.getInstance();
                    AdLoadCallback callback = new AdLoadCallback(this);
                    adRequest = adManager.loadNativeAd(callback);
                }
            }
        }
    }
}

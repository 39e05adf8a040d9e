/*
 * An activity that shows the cloud account's state in one of three panels: the downgrade panel,
 * the account card with usage and expiry, or the plain text panel with an upgrade button. Which
 * one shows is decided by the presenter named in the annotation, which calls back into openPage,
 * openDialog or showText, and each of these hides the other two panels. The presenter also builds
 * the settings list through setVisibility and shows or hides a loading dialog through showOptions
 * and hideOptions. Logout and account deletion use bottom sheets and tagged progress dialogs.
 * onDialogAction sends a confirmed tag to the presenter, and setChecked, showSpinner and close
 * later dismiss dialogs by those same tag strings.
 */
package com.drasavik.main.ui.activity.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events.CallbackAdapter;
import app.events.ViewCallback;

import com.facebook.internal.i0_2;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.VDBaseActivity;
import com.drasavik.main.ui.presenter.CloudManagerPresenter;
import com.drasavik.main.ui.view.CloudAccountCardView;
import com.drasavik.main.ui.view.CloudDowngradeAccountView;

import app.deviceinfo.CloudAccount;
import app.billing2.LicenseInfo;

import cloud.alvania.Quota;

import app.ui.callback2.PermissionView;
import app.ui.callback2.SettingsView;

import app.download.ui.ActionClickListener5;
import app.download.ui.ActionDialogFragment;
import app.download.ui.CallbackAdapter3;
import app.download.ui.ClickActionListener;
import app.download.ui.CloudClickListener;
import app.download.ui.DialogActionClickListener3;
import app.download.ui.MenuClickListener;
import app.download.ui.MultiActionClickListener3;

import app.ui.dialog.CloudDowngradeMessageDialog;
import app.ui.dialog.LoadingProgressDialog;

import app.ui.listeners.MultiActionClickListener;

import app.util.AppUtils;
import app.util.StringUtils;

import ui.dialog.DispatchingClickListener;
import ui.InfoListAdapter;
import ui.ThinkItem;

import java.util.ArrayList;
import java.util.LinkedList;

import mvp.RequiresPresenter;
import wdownloader.webpage.picture.saver.video.downloader.R;

import app.browser.DefaultBrowserUtil;

@RequiresPresenter(CloudManagerPresenter.class)
public class CloudManagementActivity extends VDBaseActivity<PermissionView> implements SettingsView, ActionDialogFragment.OnDialogActionListener {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Account card panel, made visible only by openDialog.
     */
    public CloudAccountCardView accountCardView;
    /**
     * Downgrade panel, made visible only by openPage.
     */
    public CloudDowngradeAccountView downgradeAccountView;
    public TextView accountTextView;
    /**
     * Panel made visible only by showText; it holds accountTextView and the upgrade button wired
     * in onCreate.
     */
    public ViewGroup normalContainer;

    /**
     * Launcher whose activity results go to the ViewCallback registered in onCreate.
     */
    public ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Launcher used by openLicenseUpgrade, whose results go to CallbackAdapter3.
     */
    public ActivityResultLauncher<Intent> licenseUpgradeLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_management);
        // Both launchers are registered here because the activity result API requires registration
        // before the activity reaches STARTED, and registering later throws.
        licenseUpgradeLauncher = registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new CallbackAdapter3(this)
        );
        resultLauncher = registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new ViewCallback(this));
        accountCardView = findViewById(R.id.view_cloud_user);
        downgradeAccountView = findViewById(R.id.view_cloud_downgrade);
        downgradeAccountView.setOnMessageClickListener(new CloudClickListener(this, 2));
        downgradeAccountView.setOnUpgradeButtonClickListener(new i0_2(this, 2));

        normalContainer = findViewById(R.id.view_cloud_normal);
        normalContainer.findViewById(R.id.rl_upgrade_button).setOnClickListener(new ClickActionListener(this, 1));
        accountTextView = normalContainer.findViewById(R.id.tv_user_account);
        // The delete-account entry is made visible here, and its clicks go to a listener that
        // holds this activity.
        TextView deleteAccountButton = (TextView) findViewById(R.id.tv_delete_account);
        deleteAccountButton.setVisibility(View.VISIBLE);
        deleteAccountButton.setOnClickListener(new MultiActionClickListener3(this, 3));
        TitleBar mTitleBar = (TitleBar) findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);

        // The only title-bar button pairs the refresh icon with the pause_all string as its label.
        TitleBar.TitleButton refreshButton = new TitleBar.TitleButton(new TitleBar.ButtonIcon(R.drawable.ic_cloud_task_state_refresh),
                new TitleBar.ButtonText(getString(R.string.pause_all)),
                new com.applovin.impl.sdk.nativeAd.d_2(this));
        // The icon is tinted with the primary text color.
        refreshButton.tintIcon = true;
        refreshButton.iconColorRes = R.color.text_common_color_first;
        ArrayList<TitleBar.TitleButton> titleButtons = new ArrayList<>();
        titleButtons.add(refreshButton);
        TitleBar.Configure configure = mTitleBar.getConfigure();
        configure.setTitle(R.string.cloud_management);
        mTitleBar.getConfigure().setButtons(titleButtons);
        // Zero elevation removes the title bar's shadow.
        mTitleBar.elevation = 0.0f;
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back,
                new DispatchingClickListener(this, 3));
        // apply() runs only after the title, the buttons and the back button have all been set on
        // the configure object.
        configure.apply();

        // This runs last, after every view field above is assigned, so any call the presenter
        // makes into openPage, openDialog or showText finds its views in place.
        presenterProvider.getPresenter().setVisible(false);
    }

    @Override
    public final void openPage(CloudAccount cloudAccount, Quota quota, String pauseMessage) {
        downgradeAccountView.setVisibility(View.VISIBLE);
        accountCardView.setVisibility(View.GONE);
        normalContainer.setVisibility(View.GONE);

        if (pauseMessage != null) {
            // 设置标题
            downgradeAccountView.setTitleText(getString(R.string.cloud_license_paused));
            // 设置按钮文字
            downgradeAccountView.setButtonText(getString(R.string.dialog_button_resume));
            // 设置点击事件
            downgradeAccountView.setOnClickListener(new MultiActionClickListener(1, this, pauseMessage));
        }
        if (cloudAccount != null) {
            downgradeAccountView.setUserInfoViewVisibility(true);
            // The nickname is preferred when the account has a display name, and the email is used
            // otherwise. openDialog uses the same rule.
            if(cloudAccount.hasDisplayName()){
                downgradeAccountView.setAccountText(cloudAccount.nickname);
            }else {
                downgradeAccountView.setAccountText(cloudAccount.email);
            }

            downgradeAccountView.setStorageTvVisibility(true);

            // The storage text is the "used" string, then a space, then quota.usedSize formatted
            // by StringUtils.formatSize.
            String storageText = com.google.android.gms.internal.ads.i_2.c(getString(R.string.used), " ")
                    .append(StringUtils.formatSize(1, quota.usedSize)).toString();
            downgradeAccountView.setStorageText(storageText);
        } else {
            downgradeAccountView.setUserInfoViewVisibility(false);
        }
    }

    @Override
    public final void openDialog(CloudAccount cloudAccount, Quota quota, LicenseInfo licenseInfo) {
        downgradeAccountView.setVisibility(View.GONE);
        accountCardView.setVisibility(View.VISIBLE);
        normalContainer.setVisibility(View.GONE);

        if (cloudAccount != null) {
            if (cloudAccount.hasDisplayName()) {
                accountCardView.setUserAccountInfo(cloudAccount.nickname);
            } else {
                accountCardView.setUserAccountInfo(cloudAccount.email);
            }
            // A missing quota is shown as 0 used of 0 total, not left at earlier values.
            if (quota != null) {
                accountCardView.updateUsage(quota.usedSize, quota.totalSize);
            } else {
                accountCardView.updateUsage(0, 0);
            }
            if (licenseInfo != null) {
                long expiresTimestamp = licenseInfo.getExpiresTimestamp();
                // A timestamp of 0 means there is no expiry. In that case expireDateText is
                // neither shown nor updated.
                if (expiresTimestamp != 0) {
                    String expireTime = AppUtils.formatTime(expiresTimestamp);
                    String expiresOn = getString(R.string.expires_on);
                    // The expiry text joins the expires_on string, a space and the formatted time.
                    String expiresText = com.mbridge.msdk.activity.a_2.c(expiresOn, " ", expireTime);
                    accountCardView.expireDateText.setVisibility(View.VISIBLE);
                    accountCardView.expireDateText.setText(expiresText);
                }
            }
        } else {
            accountCardView.setUserAccountInfo(null);
            accountCardView.updateUsage(0, 0);
        }
    }

    @Override
    public final void showText(String text) {
        downgradeAccountView.setVisibility(View.GONE);
        accountCardView.setVisibility(View.GONE);
        normalContainer.setVisibility(View.VISIBLE);

        accountTextView.setText(text);
    }

    @Override
    public final void showOptions() {
        // The tag "LoadDataProgressDialog" must match the one hideOptions dismisses. showSafely is
        // given this activity.
        LoadingProgressDialog.newInstance(getString(com.ironsource.adqualitysdk.sdk.R.string.loading)).showSafely(this, "LoadDataProgressDialog");
    }

    @Override
    public final void hideOptions() {
        dismissDialogFragment("LoadDataProgressDialog");
    }

    /**
     * Starts the license upgrade screen with purchase_scene set to "cloud_management". Its result
     * goes to the callback registered on licenseUpgradeLauncher.
     */
    public final void openLicenseUpgrade() {
        Intent intent = new Intent(this, CloudLicenseUpgradeActivity.class);
        intent.putExtra("purchase_scene", "cloud_management");
        licenseUpgradeLauncher.launch(intent, null);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * 关闭当前管理页面
     */
    @Override
    public final void close() {
        DefaultBrowserUtil.dismissDialog(this, "DeleteAccountProgressDialog");
        Toast.makeText(this, R.string.msg_delete_account_successfully, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Logout confirmation sheet. Its logout and cancel buttons get listeners that hold this
     * fragment.
     */
    public static class LogoutBottomSheet extends ActionDialogFragment {
        @Nullable
        @Override
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.dialog_cloud_logout_bottom_sheet, container);

            View logoutButton = root.findViewById(R.id.btn_logout);
            logoutButton.setOnClickListener(new MenuClickListener(this, 3));

            Button cancelButton = root.findViewById(R.id.btn_cancel);
            cancelButton.setOnClickListener(new DialogActionClickListener3(this, 1));

            return root;
        }
    }

    /**
     * Account deletion confirmation sheet. It shows three bulleted warning messages with delete
     * and cancel buttons.
     */
    public static class DeleteAccountBottomSheet extends ActionDialogFragment {

        @Nullable
        @Override
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.dialog_cloud_delete_account_bottom_sheet, container);

            TextView tvMessage1 = root.findViewById(R.id.tv_message_1);
            SpannableString spannableString1 = new SpannableString(getString(R.string.message_delete_account_one));
            // BulletSpan(15) puts a bullet before the text with a 15 px gap. It spans the whole
            // string, with exclusive ends, so text added at either edge is not bulleted.
            spannableString1.setSpan(new BulletSpan(15), 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMessage1.setText(spannableString1);

            TextView tvMessage2 = root.findViewById(R.id.tv_message_2);
            SpannableString spannableString2 = new SpannableString(getString(R.string.message_delete_account_two));
            spannableString2.setSpan(new BulletSpan(15), 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMessage2.setText(spannableString2);

            TextView tvMessage3 = root.findViewById(R.id.tv_message_3);
            SpannableString spannableString3 = new SpannableString(getString(R.string.message_delete_account_three));
            spannableString3.setSpan(new BulletSpan(15), 0, spannableString3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMessage3.setText(spannableString3);

            View deleteButton = root.findViewById(R.id.btn_delete);
            // The delete and cancel buttons get listeners that hold this fragment.
            deleteButton.setOnClickListener(new com.facebook.login.d_2(this, 2));

            Button cancelButton = root.findViewById(R.id.btn_cancel);
            cancelButton.setOnClickListener(new ActionClickListener5(this, 2));
            return root;
        }
    }

    @Override
    public final void setChecked(boolean isLogoutSuccess) {
        DefaultBrowserUtil.dismissDialog(this, "LoggingOutFragment");
        DefaultBrowserUtil.dismissDialog(this, "CloudLogoutFragment");
        if (isLogoutSuccess) {
            Toast.makeText(this, R.string.toast_account_logged_out, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, R.string.toast_fail_to_log_out_account, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onDialogAction(String tag) {
        switch (tag) {
            case "CloudLogoutFragment": {
                presenterProvider.getPresenter().setEnabled(false);
                break;
            }
            case "DeleteCloudAccountFragment": {
                presenterProvider.getPresenter().onStop();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onReady() {
        Context applicationContext = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = applicationContext.getString(R.string.logging_out);
        parameter.title = null;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        fragment.setArguments(bundle);
        fragment.listener = null;
        fragment.show(getSupportFragmentManager(), "LoggingOutFragment");
    }

    @Override
    public final void finish2() {
        Toast.makeText(this, R.string.load_failed_try_again_later, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showSpinner() {
        DefaultBrowserUtil.dismissDialog(this, "DeleteCloudAccountFragment");
        Context applicationContext = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = applicationContext.getString(R.string.dialog_send_verify_code);
        parameter.title = null;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        fragment.setArguments(bundle);
        fragment.listener = null;
        fragment.show(getSupportFragmentManager(), "SendVerificationCodeDialog");
    }

    @Override
    public final void showToast(String str) {
        CloudDowngradeMessageDialog cloudDowngradeMessageDialog = new CloudDowngradeMessageDialog();
        Bundle bundle = new Bundle();
        bundle.putString("delete_time", str);
        cloudDowngradeMessageDialog.setArguments(bundle);
        cloudDowngradeMessageDialog.setCancelable(true);
        showDialogFragment(cloudDowngradeMessageDialog, "CloudDownGradeMessageBottomSheetFragment");
    }

    /**
     * One listener instance is shared by every settings item built in setVisibility. It is created
     * as the field is initialised, before onCreate runs.
     */
    public final CallbackAdapter itemClickListener = new CallbackAdapter(this, 7);

    @Override
    public final void setVisibility(boolean isLogin) {

        LinkedList linkedList = new LinkedList<>();
        CallbackAdapter dispatchingItemClickListener = itemClickListener;

        if (isLogin) {
            ThinkItem titleMyCloudPremium = new ThinkItem(this, 2, getString(R.string.my_cloud_premium));
            titleMyCloudPremium.setArrowVisibility(true);
            titleMyCloudPremium.setThinkItemClickListener(dispatchingItemClickListener);
            linkedList.add(titleMyCloudPremium);
        }

        ThinkItem logoutItem = new ThinkItem(this, 1, getString(R.string.log_out));
        logoutItem.setArrowVisibility(true);
        logoutItem.setThinkItemClickListener(dispatchingItemClickListener);
        linkedList.add(logoutItem);

        ((ThinkList) findViewById(R.id.tlv_setting_items)).setAdapter(new InfoListAdapter(linkedList));
    }
}

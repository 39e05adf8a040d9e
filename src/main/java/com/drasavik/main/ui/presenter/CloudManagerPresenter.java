/*
 * Drives the cloud storage settings screen by combining the saved account, the stored quota and
 * the cloud license state into one of three displays: a purchased-plan dialog, a usage page or a
 * plain account label. refreshState is the single place that chooses among them. reloadAccount
 * fetches fresh storage info and calls refreshState on either outcome, and setVisible first asks
 * the license store for a refresh. onViewAttached must run first, because the other entry points
 * dereference the account and cloud controllers it stores. Slower checks and account work go to
 * the normal-priority pool and report back through posted runnables.
 */
package com.drasavik.main.ui.presenter;

import ui.MvpView;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.async.ResultRunnable;

import app.account.AccountController;
import app.billing2.ChangeType;
import app.billing2.LicenseInfo;
import app.billing2.LicenseType;
import app.billing2.RefreshLicenseParam;
import app.callback.MessageCallback;
import app.cloud.transfer.CloudController;
import app.deviceinfo.CloudAccount;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.ThreadPools;
import app.task3.CloudManagerCheckTask;
import app.ui.callback2.PermissionView;
import app.ui.callback2.SettingsView;

import browser.BrowserConfig;

import cloud.alvania.Quota;
import cloud.alvania.ResultCallback2;

import errors.ClientException2;
import licensing.LicenseManager;

import app.contract.BaseView;
import org.json.JSONObject;

import com.applovin.impl.cb_2;

import app.mvp.BasePresenter;

public class CloudManagerPresenter extends BasePresenter implements PermissionView {

    public static final Logger2 LOG = Logger2.forClass(CloudManagerPresenter.class);
    public AccountController accountManager;
    public CloudController cloudService;

    /**
     * Static and given the presenter so the storage and license callbacks can redraw through it.
     * It does nothing once the view has detached.
     */
    public static void refreshState(CloudManagerPresenter presenter) {
        SettingsView view = (SettingsView) presenter.view;
        if (view == null) {
            return;
        }

        CloudAccount account = AccountController.getInstance().getAccountInfo();
        Quota storageInfo = CloudController.getInstance().getSavedStorageInfo();
        LicenseManager licenseManager = LicenseManager.getInstance();
        boolean paid = BrowserConfig.enabled;
        boolean purchased = licenseManager.hasActivePurchase("cloud");
        LicenseInfo purchase = LicenseManager.getInstance().getPurchase("cloud");
        // Despite its name, active holds whether the cloud purchase change type reports an error.
        // That alone keeps the usage page reachable even with zero bytes used.
        boolean active = LicenseManager.getInstance().getPurchaseChangeType("cloud").isError();

        // Options are hidden and visibility follows the purchase flag before any branch, so every
        // path starts from the same base state.
        view.hideOptions();
        view.setVisibility(purchased);
        // An active cloud purchase takes precedence over quota and account, and opens the dialog
        // with all three values.
        if (purchased) {
            view.openDialog(account, storageInfo, purchase);
            return;
        }

        // Storage already in use, or a purchase state that is still active.
        if (storageInfo != null && (active || storageInfo.usedSize > 0L)) {
            // Only a paused purchase passes its SKU id to the page; e.g. is_paused true with
            // sku_id "monthly" sends "monthly", and anything else sends null.
            String skuId = null;
            if (purchase != null) {
                JSONObject json = purchase.json;
                if (json.optBoolean("is_paused")) {
                    skuId = json.optString("sku_id");
                }
            }

            view.openPage(account, storageInfo, skuId);
            return;
        }

        // Fallback label: the nickname if non-empty, otherwise the email, e.g. an empty nickname
        // shows the email. With no account the label is null.
        String tip = null;
        if (account != null) {
            tip = !TextUtils.isEmpty(account.nickname) ? account.nickname : account.email;
        }

        view.showText(tip);
    }

    /**
     * Losing focus marks the view ready at once. In both cases CloudManagerCheckTask then runs on
     * the pool with the focus flag.
     */
    @Override
    public final void setEnabled(boolean hasFocus) {
        SettingsView view = (SettingsView) this.view;
        if (view == null) {
            return;
        }

        if (!hasFocus) {
            view.onReady();
        }

        Runnable task = new CloudManagerCheckTask(this, hasFocus);
        ThreadPools.normalPriorityExecutor.execute(task);
    }

    /**
     * Relies on onViewAttached having set accountManager. With no account a task is posted to the
     * main thread; with one, ResultRunnable mode 2 runs on the pool with that account.
     */
    @Override
    public final void reset() {
        CloudAccount account = accountManager.getAccountInfo();
        if (account == null) {
            MainThreadPoster.post(new cb_2(this, 2));
            return;
        }

        ThreadPools.normalPriorityExecutor.execute(new ResultRunnable(2, this, account));
    }

    @Override
    public final void onStop() {
        SettingsView view = (SettingsView) this.view;
        if (view == null) {
            return;
        }

        CloudAccount account = accountManager.getAccountInfo();
        // A missing account or an empty email only logs and leaves the spinner hidden.
        if (account == null || TextUtils.isEmpty(account.email)) {
            LOG.error("Account email is empty", null);
            return;
        }

        view.showSpinner();
    }

    /**
     * Either outcome of the storage fetch ends in refreshState, so the screen is redrawn. A
     * missing account redraws immediately from the saved values without a request.
     */
    public final void reloadAccount() {
        CloudAccount account = accountManager.getAccountInfo();
        if (account == null) {
            CloudManagerPresenter.refreshState(this);
            return;
        }
        cloudService.fetchCloudStorageInfo(account.token, new ResultCallback2() {

            @Override
            public final void onFailure(ClientException2 exp) {
                CloudManagerPresenter.refreshState(CloudManagerPresenter.this);
            }

            @Override
            public final void onSuccess(Object result) {
                CloudManagerPresenter.refreshState(CloudManagerPresenter.this);
            }
        });
    }

    @Override
    public final void onViewAttached(MvpView view) {
        accountManager = AccountController.getInstance();
        cloudService = CloudController.getInstance();
    }

    @Override
    public final void setVisible(boolean visible) {
        SettingsView view = (SettingsView) this.view;
        if (view == null) {
            return;
        }

        // Options are shown while the refresh runs, and refreshState hides them again when it
        // redraws.
        view.showOptions();
        if (visible) {
            // Later assignments override earlier ones. The request that goes out is a logged-in,
            // forced, upgrade-checking refresh of the cloud SKU group with the current account
            // token.
            RefreshLicenseParam param = new RefreshLicenseParam();
            param.skuGroup = "default";
            param.userType = LicenseType.ANONYMOUS;
            param.forceRefresh = true;
            param.checkUpgrade = true;
            param.packageName = view.getContext().getPackageName();
            param.userType = LicenseType.LOGIN;
            param.userToken = AccountController.getInstance().getAccountToken();
            boolean enabled = BrowserConfig.enabled;
            param.skuGroup = "cloud";

            // Falls back to the application context's package name when the view's context gave
            // none.
            if (param.packageName == null) {
                param.packageName = MainThreadPoster.appContext.getPackageName();
            }

            LicenseManager licenseManager = LicenseManager.getInstance();
            // A license change message and a status report both lead to reloadAccount, so the
            // screen is redrawn whatever the store answers.
            MessageCallback callback = new MessageCallback() {

                @Override
                public final void onMessage(@NonNull String sku, @NonNull ChangeType changeType, @Nullable String payload) {
                    Logger2 log = CloudManagerPresenter.LOG;
                    CloudManagerPresenter.this.reloadAccount();
                }

                @Override
                public final void onStatus(int state, @NonNull String message, @Nullable String sku) {
                    Logger2 log = CloudManagerPresenter.LOG;
                    CloudManagerPresenter.this.reloadAccount();
                }
            };
            licenseManager.store.refreshLicense(param, callback);
            return;
        }

        // When not visible, the license store is skipped and only storage info is reloaded.
        reloadAccount();
    }
}

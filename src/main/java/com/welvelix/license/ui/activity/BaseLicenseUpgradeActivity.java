/*
 * Base activity for screens that sell or restore a license; it turns each presenter callback into
 * a toast, an alert or a progress dialog fragment. onCreate registers the activity-result
 * launcher, lets the subclass build its views, then hands the subclass's SKU config JSON to the
 * presenter. A missing JSON aborts creation. Three progress dialogs are tracked by fragment tag:
 * PreparingPurchaseDialogFragment, ConfirmingPurchaseDialogFragment and refreshing_license. Each
 * is shown by one callback and dismissed by another, so the tags must match between the show and
 * dismiss methods. The two nested dialog fragments finish the activity when they are dismissed.
 */
package com.welvelix.license.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import app.task3.PresenterCallbackAdapter;

import app.contract.BaseView;
import app.contract.ContentView;

import license.DismissClickListener;
import license.OpenStoreClickListener;

import purchase.LicenseDialogs;

import wdownloader.webpage.picture.saver.video.downloader.R;

public abstract class BaseLicenseUpgradeActivity<P extends ContentView> extends ThemedBaseActivity<P> implements BaseView {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Set in onCreate; its results go to a PresenterCallbackAdapter built around this activity.
     */
    public ActivityResultLauncher<Intent> resultLauncher;

    @Override
    public void showErrorResId(@NonNull int message) {
        // The code is ignored here: every error gets the same payment-failed toast.
        Toast.makeText(this.getApplicationContext(), this.getString(R.string.pay_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSheet(info.AccountInfo error) {
        // Only BILLING_SERVICE_AVAILABLE opens the billing dialog here; every other value shows a
        // restore-failed toast.
        if (error == info.AccountInfo.BILLING_SERVICE_AVAILABLE) {
            new GpBillingUnavailableDialogFragment().showSafely(this, "GPBillingUnavailableDialogFragment");
            return;
        }
        Toast.makeText(this.getApplicationContext(), R.string.restore_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideProgress() {
        Toast.makeText(this.getApplicationContext(), R.string.toast_no_pro_purchased, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showBanner(info.Banner billingStatus) {
        // Any status other than BILLING_SERVICE_UNAVAILABLE is handled as a failure to load
        // prices.
        if (billingStatus == info.Banner.BILLING_SERVICE_UNAVAILABLE) {
            new GpBillingUnavailableDialogFragment().showSafely(this, "GPBillingUnavailableDialogFragment");
        }
        else {
            new GpPriceLoadFailedDialogFragment().showSafely(this, "GPPriceLaidFailedDialogFragment");
        }
    }

    @Override
    public final void showEmptyState() {
        // Closes the dialog that showProgress opened under the same tag.
        LicenseDialogs.dismissDialog(this, "PreparingPurchaseDialogFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate, before the activity is started, as the activity result
        // API requires.
        this.resultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PresenterCallbackAdapter(this));
        // Views are built before the presenter gets the config, so callbacks it fires can use
        // them.
        this.setupViews();
        String json = this.getSkuConfigJson();
        // A null or empty config throws, which stops the screen from being created.
        if (TextUtils.isEmpty(json)) {
            throw new IllegalArgumentException("No sku list config json.");
        }
        presenterDelegate.getPresenter().showMessage(json, true);
    }

    public abstract String getSkuConfigJson();

    public abstract void setupViews();

    @Override
    public void finishScreen() {
        Toast.makeText(getApplicationContext(), getString(R.string.msg_network_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showToast(@Nullable String s) {
        Toast.makeText(this, getString(R.string.dialog_message_already_purchase_iab_license), Toast.LENGTH_LONG).show();
    }

    @Override
    public final @Nullable Bundle getExtras() {
        // Returns null when the launching intent carries no purchase_event_parameters bundle.
        return this.getIntent().getBundleExtra("purchase_event_parameters");
    }

    @Override
    public void showDialogWithText(@NonNull int i, @NonNull String description, String productName) {
        Toast.makeText(this, R.string.license_downgraded, Toast.LENGTH_LONG).show();
        // Every call shows the downgrade toast; only type 3 also opens the resume dialog, passing
        // the description along.
        if (i == 3) {
            this.showError(description);
        }
    }

    @Override
    public final void showProgress() {
        // Skips the call while a dialog with this tag is still attached, so only one copy exists.
        if (getSupportFragmentManager().findFragmentByTag("PreparingPurchaseDialogFragment") != null) {
            return;
        }
        Context appCtx = this.getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = appCtx.getString(R.string.loading);
        parameter.title = null;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("parameter", parameter);
        fragment.setArguments(args);
        fragment.listener = null;
        fragment.showSafely(this, "PreparingPurchaseDialogFragment");
    }

    @Override
    public final void dismissKeyboard() {
        LicenseDialogs.dismissDialog(this, "ConfirmingPurchaseDialogFragment");
    }

    @Override
    @Nullable
    public final String getSceneTitle() {
        String defaultTitle = getDefaultTitle();
        String sceneTitle = this.getIntent().getStringExtra("purchase_scene");
        // For example, a default title "T" and a scene "home" give "T_home"; a null or empty scene
        // returns the default title alone.
        return !TextUtils.isEmpty(sceneTitle) ? defaultTitle + "_" + sceneTitle : defaultTitle;
    }

    @Override
    public final void refreshView() {
        Context appCtx = this.getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = appCtx.getString(R.string.loading);
        parameter.title = null;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("parameter", parameter);
        fragment.setArguments(args);
        fragment.listener = null;
        // Tagged refreshing_license so that navigateBack can dismiss it.
        fragment.showSafely(this, "refreshing_license");
    }

    @Override
    public void showError(String error) {
        // Not cancelable, so the user has to choose: resume passes the given string to an
        // OpenStoreClickListener, and cancel dismisses.
        Dialog dialog = new AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage(R.string.dialog_message_license_paused_to_resume)
            .setPositiveButton(R.string.dialog_button_resume, new OpenStoreClickListener(this, error))
            .setNegativeButton(R.string.cancel, new DismissClickListener())
            .create();
        dialog.setOwnerActivity(this);
        dialog.show();
    }

    @Override
    public final void clearInput() {
        Toast.makeText(this.getApplicationContext(), this.getString(R.string.dialog_message_license_upgraded), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void navigateBack() {
        LicenseDialogs.dismissDialog(this, "refreshing_license");
    }

    @Override
    public final
    @NonNull
    Context getContext() {
        // The activity itself serves as the view's context.
        return this;
    }

    @Override
    public final void scrollToTop() {
        // Same single-instance guard as showProgress, under the confirming tag that
        // dismissKeyboard closes.
        if (getSupportFragmentManager().findFragmentByTag("ConfirmingPurchaseDialogFragment") != null) {
            return;
        }
        Context appCtx = this.getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = appCtx.getString(R.string.loading);
        parameter.title = null;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("parameter", parameter);
        fragment.setArguments(args);
        fragment.listener = null;
        fragment.showSafely(this, "ConfirmingPurchaseDialogFragment");
    }

    public static class GpPriceLoadFailedDialogFragment extends LicenseDialogs.PriceErrorDialog {
        @Override
        public final void onDialogDismissed() {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Dismissing this dialog finishes the whole upgrade screen.
            activity.finish();
        }
    }

    public static class GpBillingUnavailableDialogFragment extends LicenseDialogs.BillingUnavailableDialog {
        @Override
        public final void onDialogDismissed() {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Same as the price dialog: dismissal finishes the activity, unless it is already
            // detached.
            activity.finish();
        }
    }
}

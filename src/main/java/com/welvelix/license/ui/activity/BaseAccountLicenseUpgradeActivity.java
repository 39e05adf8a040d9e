/*
 * Adds account-login handling to the license upgrade screen, catching login-related errors and
 * warnings before the base class sees them. Error codes 5 and 6, and the NO_USER_TOKEN and
 * USER_TOKEN_INVALID warnings, show a toast and then reset either the title or the presenter's
 * label. Anything else is passed to the superclass. An already-purchased message opens a dialog
 * bound to the account instead of a toast. Its buttons either set the presenter's label or open
 * the feedback screen.
 */
package com.welvelix.license.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.billing2.LicenseType;

import app.contract.LabelView;
import app.contract.TitledView;

import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.drasavik.main.ui.activity.cloud.CloudLicenseUpgradeActivity;

import helpers.FeedbackHelper;

import purchase.LicenseDialogs;

import wdownloader.webpage.picture.saver.video.downloader.R;

public abstract class BaseAccountLicenseUpgradeActivity<P extends LabelView> extends BaseLicenseUpgradeActivity<P> implements TitledView {
    
    @Override
    public final void showErrorResId(@NonNull int errorMessageId) {
        // Code 5 is handled as not logged in and code 6 as an invalid login. Other codes fall
        // through to the base class's payment-failed toast.
        if (errorMessageId == 5) {
            Toast.makeText(this, getString(R.string.please_login_first), Toast.LENGTH_LONG).show();
            ((CloudLicenseUpgradeActivity) this).setTitle(null);
            return;
        } else if (errorMessageId == 6) {
            Toast.makeText(this, getString(R.string.login_invalid), Toast.LENGTH_LONG).show();
            // An invalid login is answered by clearing the presenter's label.
            presenterDelegate.getPresenter().setLabel(null);
            return;
        }
        super.showErrorResId(errorMessageId);
    }

    @Override
    public final LicenseType getSourceType() {
        // Marks purchases started from this screen as login-based.
        return LicenseType.LOGIN;
    }

    @Override
    public void showSheet(info.AccountInfo warning) {
        // Mirrors showErrorResId, but uses short toasts built on the application context.
        if (warning == info.AccountInfo.NO_USER_TOKEN) {
            Toast.makeText(getApplicationContext(), R.string.please_login_first, Toast.LENGTH_SHORT).show();
            ((CloudLicenseUpgradeActivity) this).setTitle(null);
            return;
        } else if (warning == info.AccountInfo.USER_TOKEN_INVALID) {
            Toast.makeText(getApplicationContext(), R.string.login_invalid, Toast.LENGTH_SHORT).show();
            presenterDelegate.getPresenter().setLabel(null);
            return;
        }
        super.showSheet(warning);
    }

    @Override
    public void showToast(@Nullable String s) {
        // Replaces the base class's toast: the string becomes the dialog's "account" argument.
        AlreadyPurchasedLicenseDialogFragment fragment = new AlreadyPurchasedLicenseDialogFragment();
        Bundle args = new Bundle();
        args.putString("account", s);
        fragment.setArguments(args);
        fragment.showSafely(this, "AlreadyPurchasedPlayIabLicenseDialogFragment");
    }

    public static class AlreadyPurchasedLicenseDialogFragment extends LicenseDialogs.BoundAccountDialog {

        @Override
        public final void onLoginAgain(String message) {
            BaseAccountLicenseUpgradeActivity<?> activity = (BaseAccountLicenseUpgradeActivity<?>) getActivity();
            // The fragment can outlive its activity; with none attached, the tap is ignored.
            if (activity == null) {
                return;
            }
            ((LabelView)activity.presenterDelegate.getPresenter()).setLabel(message);
        }

        @Override
        public final void onContactUs() {
            Activity activity = getActivity();
            // Does nothing when FeedbackHelper reports feedback as disabled.
            if (activity == null || !FeedbackHelper.isEnabled()) {
                return;
            }

            activity.startActivity(new Intent(activity, FeedbackActivity.class));
        }
    }
}

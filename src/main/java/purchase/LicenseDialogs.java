/*
 * License purchase dialogs built on ThinkDialogFragment, plus a helper that closes a dialog by its
 * fragment tag. Each dialog is abstract: it builds its own content, and subclasses supply the
 * callbacks it reports to. PriceErrorDialog and BillingUnavailableDialog show a fixed title, a
 * message and a got-it button, and call onDialogDismissed after the fragment's own dismissal
 * handling. BoundAccountDialog reads an "account" argument and chooses its message, detail line
 * and second button from it. That button's listener calls back into the dialog.
 */
package purchase;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class LicenseDialogs {
    /**
     * Dismiss dialog which is created with specified tag.
     *
     * @param activity activity
     * @param tag      tag
     */
    public static void dismissDialog(BaseLicenseUpgradeActivity activity, String tag) {
        // findFragmentByTag returns null when no fragment has the tag. The cast throws if the
        // tagged fragment is not a DialogFragment.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog == null) {
            return;
        }

        // ThinkDialogFragment instances are closed through dismissSafely with the activity rather
        // than a plain dismiss.
        if (dialog instanceof ThinkDialogFragment) {
            ((ThinkDialogFragment) dialog).dismissSafely(activity);
            return;
        }
        // Other dialogs get a plain dismiss; any Exception it throws is swallowed so the caller
        // carries on.
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }
    }

    public abstract static class PriceErrorDialog extends ThinkDialogFragment {

        /**
         * Called from onDismiss each time the dialog is dismissed, after the base class has
         * handled it.
         */
        public abstract void onDialogDismissed();

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.dialog_title_load_price_error);
            builder.setMessage(R.string.msg_price_load_error);
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            // The base dismissal runs first, so fragment state is settled before the subclass
            // callback.
            super.onDismiss(dialog);
            onDialogDismissed();
        }
    }
    public abstract static class BoundAccountDialog extends ThinkDialogFragment {

        public abstract void onContactUs();

        public abstract void onLoginAgain(String accountName);

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Arguments must have been set on the fragment. A missing "account" key yields null.
            String accountName = getArguments().getString("account");
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            // A null or empty account gets the generic message and no detail line. Otherwise the
            // message mentions a bound account, and the detail line names it.
            builder.setMessage(TextUtils.isEmpty(accountName) ? R.string.dialog_message_already_purchase_iab_license : R.string.dialog_message_already_purchase_iab_license_with_bound_account);
            builder.detailMessage = TextUtils.isEmpty(accountName) ? null : getString(R.string.bound_account, accountName);
            builder.setPositiveButton(R.string.got_it, null);
            // A null account gets the contact-us button. Any non-null account, even an empty one,
            // gets login-again carrying that value.
            if (accountName == null) {
                builder.setNegativeButton(R.string.contact_us, new ContactUsClickListener(this));
            } else {
                builder.setNegativeButton(R.string.login_again, new LoginAgainClickListener(this, accountName));
            }
            return builder.create();
        }
    }

    public abstract static class BillingUnavailableDialog extends ThinkDialogFragment {

        /**
         * Called from onDismiss after the base class has handled dismissal, whatever closed the
         * dialog.
         */
        public abstract void onDialogDismissed();

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.dialog_title_gp_billing_unavailable);
            builder.setMessage(R.string.dialog_message_gp_billing_unavailable);
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            // The base dismissal runs first, so fragment state is settled before the subclass
            // callback.
            super.onDismiss(dialog);
            onDialogDismissed();
        }
    }
}

/*
 * Dialog button handler that opens the Google account chooser, restricted to the "com.google"
 * account type, with request code 32. It then installs a TextSetter as the activity's
 * accountCallback, so a value later passed to that callback is written into the contact field and
 * the feedback is sent at once.
 */
package feedback.listener;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.common.AccountPicker;
import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import java.util.Collections;

public final class AccountPickerDialogListener implements DialogInterface.OnClickListener {
    public final AdvancedFeedbackActivity activity;

    public AccountPickerDialogListener(AdvancedFeedbackActivity advancedFeedbackActivity) {
        this.activity = advancedFeedbackActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AdvancedFeedbackActivity advancedFeedbackActivity;
        Intent intent;
        intent = AccountPicker.newChooseAccountIntent(new AccountPicker.AccountChooserOptions.Builder().setAllowableAccountsTypes(Collections.singletonList("com.google")).build());
        advancedFeedbackActivity = this.activity;
        advancedFeedbackActivity.startActivityForResult(intent, 32);
        // Assigning after startActivityForResult still works, because the chooser's result can be
        // delivered only after this click handler returns on the main thread.
        advancedFeedbackActivity.accountCallback = new TextSetter(advancedFeedbackActivity);
    }
}

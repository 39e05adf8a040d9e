/*
 * Focus listener that, when its view gains focus, opens the same Google account chooser with
 * request code 32. It sets a TextConsumer as the activity's accountCallback, which only writes a
 * received value into the contact field and sends nothing.
 */
package feedback.listener;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.common.AccountPicker;
import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import java.util.Collections;

public final class AccountPickerFocusListener implements View.OnFocusChangeListener {
    public final AdvancedFeedbackActivity activity;

    public AccountPickerFocusListener(AdvancedFeedbackActivity advancedFeedbackActivity) {
        this.activity = advancedFeedbackActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        AdvancedFeedbackActivity advancedFeedbackActivity;
        Intent intent;
        // Losing focus does nothing, while every new gain of focus launches the chooser again.
        if (hasFocus) {
            intent = AccountPicker.newChooseAccountIntent(new AccountPicker.AccountChooserOptions.Builder().setAllowableAccountsTypes(Collections.singletonList("com.google")).build());
            advancedFeedbackActivity = this.activity;
            advancedFeedbackActivity.startActivityForResult(intent, 32);
            advancedFeedbackActivity.accountCallback = new TextConsumer(advancedFeedbackActivity);
        }
    }
}

/*
 * Keeps the email login controls in step with the typed text. After each edit, the clear button is
 * shown only when the field is non-empty. The send-code button is enabled only when the whole text
 * matches Patterns.EMAIL_ADDRESS.
 */
package app.cloud.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;

import com.drasavik.main.ui.activity.cloud.CloudLoginWithEmailActivity;

public final class CloudLoginEmailTextWatcher implements TextWatcher {

    public final CloudLoginWithEmailActivity activity;

    public CloudLoginEmailTextWatcher(CloudLoginWithEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        CloudLoginWithEmailActivity activity = this.activity;
        // Reads the field's current text instead of using the Editable argument.
        String emailStr = activity.emailEditText.getText().toString();

        // 0 is View.VISIBLE and 8 is View.GONE.
        activity.clearEmailButton.setVisibility((emailStr != null && !emailStr.isEmpty()) ? 0 : 8);
        activity.sendVerifyCodeButton.setEnabled(emailStr != null
                && Patterns.EMAIL_ADDRESS.matcher(emailStr).matches());
    }

}

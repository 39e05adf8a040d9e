/*
 * Watches the email verification input. Each change is logged, and after every edit the activity's
 * code views are refreshed.
 */
package app.ui.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

import com.drasavik.main.ui.activity.VerifyEmailActivity;

public final class VerifyEmailTextWatcher implements TextWatcher {
    public final VerifyEmailActivity activity;

    public VerifyEmailTextWatcher(VerifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        VerifyEmailActivity.logger.debug("onTextChanged");
    }

    @Override
    public void afterTextChanged(Editable s) {
        VerifyEmailActivity.logger.debug("afterTextChanged");

        // afterTextChanged runs once the Editable already holds the edit, so the refresh sees the
        // updated text.
        activity.refreshCodeViews();
    }
}

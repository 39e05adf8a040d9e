/*
 * Keeps the security question's verify button in step with the answer field: after every edit, the
 * button is enabled only when the answer is non-empty.
 */
package app.ui.listeners2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.drasavik.main.ui.activity.VerifySecurityQuestionActivity;

public final class VerifySecurityQuestionTextWatcher implements TextWatcher {
    public final VerifySecurityQuestionActivity activity;

    public VerifySecurityQuestionTextWatcher(VerifySecurityQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        VerifySecurityQuestionActivity activity = this.activity;
        // The text is read from answerInput rather than from the Editable passed in.
        // TextUtils.isEmpty checks only the length, so an answer of just spaces still enables the
        // button.
        activity.setVerifyButtonEnabled(!TextUtils.isEmpty(activity.answerInput.getText().toString()));
    }
}

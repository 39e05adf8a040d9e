/*
 * Text watcher that asks the feedback activity to recompute its submit button after every edit.
 * The before- and on-change callbacks do nothing, so the check runs once per edit against the
 * final text.
 */
package feedback.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

public final class FeedbackTextWatcher implements TextWatcher {
    public final AdvancedFeedbackActivity activity;

    public FeedbackTextWatcher(AdvancedFeedbackActivity advancedFeedbackActivity) {
        this.activity = advancedFeedbackActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        AdvancedFeedbackActivity.updateSubmitButton(this.activity);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}

/*
 * One watcher class serves several owners, chosen by the kind given with the owner. Only
 * afterTextChanged acts, and only for kinds 0 and 8, whose owners are cast to the matching type.
 * The other two callbacks are left empty.
 */
package watchers;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

/**
 * Text watchers chosen by kind. 8: the TitleBar's search field shows its clear icon only while it
 * holds text.
 */
public final class FeedbackTextWatcher implements TextWatcher {
    public final Object owner;
    public final int kind;

    public FeedbackTextWatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The cast matches kind 0 to a passcode screen owner; any other owner throws
        // ClassCastException here.
        if (kind == 0) {
            // The passcode screen's delete button is dimmed while there is nothing to delete.
            com.drasavik.main.ui.activity.PasscodeLockActivity activity = (com.drasavik.main.ui.activity.PasscodeLockActivity) owner;
            // Example: empty text gives alpha 0.5, and one digit gives 1.0.
            activity.backButton.setAlpha(TextUtils.isEmpty(s) ? 0.5f : 1.0f);
        }
        if (kind == 8) {
            TitleBar titleBar = (TitleBar) owner;
            titleBar.searchSection.clearIcon.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    }
}

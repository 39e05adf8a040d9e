/*
 * Puts the input's background tint back to defaultTint whenever its text changes; the before and
 * after callbacks do nothing.
 */
package app.player.ui;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class TintResetTextWatcher implements TextWatcher {
    public final EditText input;
    public final ColorStateList defaultTint;

    public TintResetTextWatcher(EditText input, ColorStateList defaultTint) {
        this.input = input;
        this.defaultTint = defaultTint;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs for every edit, deletions included, so any tint applied to the input is
        // cleared as soon as the user types.
        input.setBackgroundTintList(defaultTint);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}

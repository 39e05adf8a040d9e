/*
 * Keeps the icon's visibility in step with the field; refreshIconState must be called after each
 * text change, because nothing here listens for changes.
 */
package app.widget;

import android.view.View;
import android.widget.EditText;

/**
 * The clear icon at the end of an edit field: shown while the field holds text; a tap on it
 * clears the text (see MultiActionClickListener).
 */
public class ClearTextIconDelegate {
    public final EditText editText;
    public final View iconView;

    public ClearTextIconDelegate(EditText editText, View iconView) {
        this.editText = editText;
        this.iconView = iconView;
    }

    public void refreshIconState() {
        // A null editText counts as empty and hides the icon; GONE rather than INVISIBLE frees the
        // icon's space.
        boolean hasText = editText != null && editText.length() > 0;
        iconView.setVisibility(hasText ? View.VISIBLE : View.GONE);
    }
}

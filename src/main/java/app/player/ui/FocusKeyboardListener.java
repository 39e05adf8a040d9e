/*
 * Shows the soft keyboard for the search sheet: when the watched view gains focus and the sheet
 * has a search field, a context and an input method service, focus is moved to the field and the
 * keyboard is requested.
 */
package app.player.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welvelix.thvideoplayer.ui.view.OnlineSearchSheetView;

public final class FocusKeyboardListener implements View.OnFocusChangeListener {
    public final OnlineSearchSheetView view;

    public FocusKeyboardListener(OnlineSearchSheetView view) {
        this.view = view;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            OnlineSearchSheetView sheet = view;
            View searchEditText = sheet.searchEditText;
            if (searchEditText != null && sheet.getContext() != null) {
                // "input_method" is Context.INPUT_METHOD_SERVICE; flag 1 in showSoftInput is
                // SHOW_IMPLICIT.
                InputMethodManager imm = (InputMethodManager) sheet.getContext().getSystemService("input_method");
                if (imm != null) {
                    searchEditText.requestFocus();
                    imm.showSoftInput(searchEditText, 1);
                }
            }
        }
    }
}

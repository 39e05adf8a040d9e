/*
 * Posted runnable that, for kind 1, casts its target to OnlineSearchSheetView, gives the sheet's
 * search box focus and asks the input method service to show the keyboard for that box. Other
 * kinds do nothing.
 */
package tasks;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.welvelix.thvideoplayer.ui.view.OnlineSearchSheetView;

// Deferred keyboard work on a view, chosen by kind. 1: the online search sheet is shown: its search box
// takes focus and the keyboard comes up.
public final class KeyboardShowRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public KeyboardShowRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            // A target that is not an OnlineSearchSheetView throws ClassCastException here.
            OnlineSearchSheetView sheet = (OnlineSearchSheetView) target;
            // Stops when the box has not been bound or the sheet has no context, since both are
            // needed below.
            if (sheet.searchEditText != null && sheet.getContext() != null) {
                // Focus comes first, so that the keyboard opens for the search box.
                sheet.searchEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) sheet.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // SHOW_IMPLICIT makes this an implicit request rather than a forced one.
                    imm.showSoftInput(sheet.searchEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }
}

/*
 * Shows the soft keyboard when the observed view gains focus and does nothing when focus is lost.
 */
package app.ui2;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.log.Logger2;
import app.network.VideoHelper;

import com.drasavik.main.ui.view.AddLayout;

public final class AddLayoutFocusListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(final View view, final boolean b) {
        final int defaultState = AddLayout.DEFAULT_STATE;
        if (b) {
            final Logger2 logger = VideoHelper.LOG;
            final InputMethodManager inputMethodManager = (InputMethodManager)view.getContext().getSystemService("input_method");
            if (inputMethodManager != null) {
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT, a request the keyboard may decline;
                // a null manager skips the call.
                inputMethodManager.showSoftInput(view, 1);
            }
        }
    }
}

/*
 * Key listener that hides the soft keyboard when Enter reaches the view.
 */
package app.ui2;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.log.Logger2;
import app.network.VideoHelper;

import com.drasavik.main.ui.view.AddLayout;

public final class EnterKeyListener implements View.OnKeyListener {
    @Override
    public boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
        final int defaultState = AddLayout.DEFAULT_STATE;
        // 66 is KeyEvent.KEYCODE_ENTER; both its down and up events match, and returning true
        // consumes them so the view never receives Enter.
        if (n == 66) {
            final Logger2 logger = VideoHelper.LOG;
            final InputMethodManager inputMethodManager = (InputMethodManager)view.getContext().getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            return true;
        }
        return false;
    }
}

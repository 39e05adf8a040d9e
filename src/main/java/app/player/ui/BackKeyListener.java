/*
 * Handles keys for the search sheet. A back-key release while the soft keyboard is showing hides
 * the keyboard, clears the search field's focus and consumes the event. Any other key goes to the
 * sheet's own key listener, or returns false when it has none.
 */
package app.player.ui;

import android.view.KeyEvent;
import android.view.View;

import com.welvelix.thvideoplayer.ui.view.OnlineSearchSheetView;

public final class BackKeyListener implements View.OnKeyListener {
    public final OnlineSearchSheetView view;

    public BackKeyListener(OnlineSearchSheetView view) {
        this.view = view;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        OnlineSearchSheetView sheet = view;
        // 4 is KeyEvent.KEYCODE_BACK and 1 is ACTION_UP, so only the release closes the keyboard;
        // the back-key press falls through to the delegate below.
        if (keyCode == 4 && event.getAction() == 1 && sheet.isKeyboardShowing()) {
            sheet.hideKeyboard();
            if (sheet.searchEditText != null) {
                sheet.searchEditText.clearFocus();
            }
            return true;
        }
        View.OnKeyListener onKeyListener = sheet.keyListener;
        if (onKeyListener != null) {
            return onKeyListener.onKey(v, keyCode, event);
        }
        return false;
    }
}

/*
 * Starts the online search when the search field receives a key event with key code 66 and action
 * 0, and consumes that event. Any other editor action, including one that arrives with no key
 * event, returns false so default handling continues.
 */
package app.player.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.welvelix.thvideoplayer.ui.view.OnlineSearchSheetView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final OnlineSearchSheetView view;

    public EditorActionListener(OnlineSearchSheetView view) {
        this.view = view;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        view.getClass();

        if (event != null && event.getKeyCode() == 66 && event.getAction() == 0) {
            view.startSearch();
            return true;
        }

        return false;
    }
}

/*
 * Submits the album name from CreateAlbumDialogFragment when the keyboard's Done action or an
 * Enter key event arrives. It runs a MixedTaskRunnable with code 4 and the field's text on the
 * high-priority pool, then hides the keyboard.
 */
package app.ui.dialog;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.ads.MixedTaskRunnable;
import app.log.ThreadPools;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final CreateAlbumDialogFragment owner;

    public EditorActionListener(CreateAlbumDialogFragment createAlbumDialogFragment) {
        this.owner = createAlbumDialogFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Action id 6 is the IME Done action and key code 66 is Enter; anything else returns false
        // so default handling goes on.
        if (i == 6 || (keyEvent != null && keyEvent.getKeyCode() == 66)) {
            CreateAlbumDialogFragment createAlbumDialogFragment = this.owner;
            MixedTaskRunnable mixedTaskRunnable = new MixedTaskRunnable(4, createAlbumDialogFragment, String.valueOf(createAlbumDialogFragment.albumNameInput.getText()));
            ThreadPools.highPriorityExecutor.execute(mixedTaskRunnable);
            InputMethodManager inputMethodManager = (InputMethodManager) this.owner.requireContext().getSystemService("input_method");
            if (inputMethodManager != null) {
                View view = this.owner.getView();
                if (view != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    return true;
                }
            }
        }
        // Also reached after the task was started when no input manager or view is available, so
        // false can follow a submit.
        return false;
    }
}

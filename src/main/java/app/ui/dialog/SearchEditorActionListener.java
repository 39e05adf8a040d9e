/*
 * Handles the submit action of SelectAlbumDialogFragment's album name field. It snapshots the
 * typed text, runs a task built from the fragment and that text on the high-priority pool, and
 * hides the soft keyboard.
 */
package app.ui.dialog;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.log.ThreadPools;
import com.ironsource.si_2;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final SelectAlbumDialogFragment fragment;

    public SearchEditorActionListener(SelectAlbumDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 6 is EditorInfo.IME_ACTION_DONE and 66 is KeyEvent.KEYCODE_ENTER, so either the Done
        // action or an Enter key triggers it. keyEvent is null for plain IME actions.
        if (actionId == 6 || keyEvent != null && keyEvent.getKeyCode() == 66) {
            SelectAlbumDialogFragment f = this.fragment;
            String content = String.valueOf(f.albumNameInput.getText());
            si_2 task = new si_2(1, f, content);
            ThreadPools.highPriorityExecutor.execute(task);
            InputMethodManager inputMethodManager = (InputMethodManager) f.requireContext().getSystemService("input_method");
            if (inputMethodManager != null) {
                View view = f.getView();
                // Returns true (event consumed) only once the keyboard is hidden. With no input
                // service or no view it returns false, even though the task is already queued.
                if (view == null) {
                    return false;
                }
                inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                return true;
            }
        }
        return false;
    }
}

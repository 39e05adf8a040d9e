/*
 * For kind 0, casts the view to WebBrowserEditUrlActivity and asks the input method manager to
 * show the keyboard for its address field. Other kinds do nothing.
 */
package tasks;

import android.view.inputmethod.InputMethodManager;

import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;

/**
 * Work posted for a presenter's view, chosen by kind. 0: the edit-url screen brings up the soft
 * keyboard for its address field.
 */
public final class MainPresenterDispatcher implements Runnable {
    public final Object view;
    public final int kind;

    public MainPresenterDispatcher(Object view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            WebBrowserEditUrlActivity activity = (WebBrowserEditUrlActivity) view;
            // A finishing screen or an unbound field ends the work, so the keyboard is never
            // raised for a screen that is going away.
            if (activity.isFinishing() || activity.urlEditText == null) {
                return;
            }
            // "input_method" is the service that Context.INPUT_METHOD_SERVICE names. A null result
            // is skipped below.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
            if (imm != null) {
                imm.showSoftInput(activity.urlEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}

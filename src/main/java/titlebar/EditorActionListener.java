/*
 * Handles the search field's editor actions. Only IME_ACTION_SEARCH is taken, and it closes the
 * keyboard for the field's window. The query text is not read here.
 */
package titlebar;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welvelix.common.ui.view.TitleBar;

import holders.SearchViews;

/**
 * The search key of the search field hides the keyboard.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final TitleBar titleBar;
    public final SearchViews search;

    public EditorActionListener(TitleBar titleBar, SearchViews search) {
        this.titleBar = titleBar;
        this.search = search;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            // Returning false leaves every other action, such as done or next, to the default
            // handling.
            return false;
        }
        // The service is looked up from the title bar's context. The field's window token decides
        // which window loses the keyboard.
        InputMethodManager imm = (InputMethodManager) titleBar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
        }
        // true reports the search key as consumed.
        return true;
    }
}

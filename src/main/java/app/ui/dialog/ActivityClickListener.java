/*
 * Routes one shared click handler to three kinds of target, choosing the action by the integer
 * type fixed at construction. Type 0 dismisses a TryDownloadNavigationDialog. Type 1 clears and
 * refocuses the search box of an OnlineSearchSheetView and raises the soft keyboard. Any other
 * value finishes a SetAsDefaultActivity.
 */
package app.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welvelix.thvideoplayer.ui.view.OnlineSearchSheetView;
import com.drasavik.main.ui.activity.SetAsDefaultActivity;

import app.log.Logger2;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0 and 1 falls to the default case.
     */
    public final int type;
    public final Object target;

    public ActivityClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object target = this.target;
        // Each branch casts the target, so a target that does not match its type throws
        // ClassCastException.
        switch (type) {
            case 0:
                ((TryDownloadNavigationDialog) target).dismiss();
                return;
            case 1:
                OnlineSearchSheetView sheetView = (OnlineSearchSheetView)target;
                TextView searchText = sheetView.searchEditText;
                if (searchText != null) {
                    searchText.setText("");
                    sheetView.searchEditText.requestFocus();
                    View editView = sheetView.searchEditText;
                    if (editView != null && sheetView.getContext() != null) {
                        // The keyboard is requested only while the sheet still has a context and
                        // the input method service is returned; flag 1 is
                        // InputMethodManager.SHOW_IMPLICIT.
                        InputMethodManager inputMethodManager = (InputMethodManager)sheetView.getContext().getSystemService("input_method");
                        if (inputMethodManager != null) {
                            editView.requestFocus();
                            inputMethodManager.showSoftInput(editView, 1);
                        }
                    }
                }

                return;
            default:
                Activity activity = (SetAsDefaultActivity)target;
                Logger2 logger = SetAsDefaultActivity.LOG;
                activity.finish();
        }
    }
}

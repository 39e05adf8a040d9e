/*
 * Handles a click for one of two container views, chosen by an action code fixed at construction.
 * Code 0 treats the container as an AddLayout: non-empty input moves it to its result view, empty
 * input resets it, and the soft keyboard is hidden in both cases. Any other code treats the
 * container as a PlaySpeedPopupView and hides it.
 */
package app.ui2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import app.log.Logger2;
import app.network.VideoHelper;
import app.player.ui.PlaySpeedPopupView;

import com.drasavik.main.ui.view.AddLayout;

public final class AddLayoutClickListener implements View.OnClickListener {
    public final int actionType;
    public final ViewGroup container;

    public AddLayoutClickListener(final ViewGroup container, final int actionType) {
        this.actionType = actionType;
        this.container = container;
    }

    @Override
    public void onClick(final View view) {
        final int actionType = this.actionType;
        final ViewGroup container = this.container;
        // The casts below depend on the code matching the container type; a mismatch throws
        // ClassCastException on click.
        switch (actionType) {
            case 0: {
                final AddLayout addLayout = (AddLayout) container;
                // The text is used as typed, so input of only spaces counts as non-empty and is
                // shown as the result.
                final String trim = addLayout.editText.getText().toString();
                if (!TextUtils.isEmpty(trim)) {
                    // 0 is View.VISIBLE and 8 is View.GONE: the result row appears while the
                    // editor area and both buttons are removed from layout.
                    addLayout.resultLayout.setVisibility(0);
                    addLayout.resultText.setText(trim);
                    addLayout.contentLayout.setVisibility(8);
                    addLayout.confirmButton.setVisibility(8);
                    addLayout.addButton.setVisibility(8);
                }
                else {
                    addLayout.reset();
                }
                final Logger2 logger = VideoHelper.LOG;
                // A null manager skips the hide call instead of failing.
                final InputMethodManager inputMethodManager = (InputMethodManager)view.getContext().getSystemService("input_method");
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                return;
            }
            default: {
                ((PlaySpeedPopupView) container).hide();
                return;
            }
        }
    }
}

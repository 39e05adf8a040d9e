/*
 * Shows the search field's clear icon while the field holds any text, and hides it with GONE,
 * which frees its space, when the text is empty or null. Only onTextChanged acts; the before and
 * after callbacks are empty.
 */
package app.player.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welvelix.thvideoplayer.ui.view.OnlineSearchSheetView;

public final class SearchTextWatcher implements TextWatcher {
    public final OnlineSearchSheetView view;

    public SearchTextWatcher(OnlineSearchSheetView view) {
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        OnlineSearchSheetView view = this.view;
        if (s != null && s.length() > 0) {
            view.clearIcon.setVisibility(View.VISIBLE);
        } else {
            view.clearIcon.setVisibility(View.GONE);
        }
    }
}

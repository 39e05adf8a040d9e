/*
 * Declares a BaseView that shows a SecurityQuestion result, clears or focuses the search, and
 * exposes its Context.
 */
package app.ui.callback2;

import android.content.Context;

import app.model.SecurityQuestion;
import app.view.BaseView;

public interface SearchView extends BaseView {
    void showSearchResult(SecurityQuestion query);

    void clearSearch();

    void focusSearch();

    Context getContext();
}

/*
 * Declares a BaseView with the same shape as CategoryListener but different method names: an empty
 * state, a category string, BrowserHistoryCursor items and its Context.
 */
package app.ui.callback2;

import android.content.Context;

import app.data.BrowserHistoryCursor;
import app.view.BaseView;

public interface CategoryView extends BaseView {
    void showCategoryEmpty();

    void showCategory(String category);

    Context getContext();

    void showCategoryItems(BrowserHistoryCursor items);
}

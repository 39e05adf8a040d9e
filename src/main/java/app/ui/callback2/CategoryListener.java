/*
 * Declares a BaseView that shows a category name, an empty state or entries held in a
 * BrowserHistoryCursor, and exposes its Context.
 */
package app.ui.callback2;

import android.content.Context;

import app.data.BrowserHistoryCursor;
import app.view.BaseView;

public interface CategoryListener extends BaseView {

    void showCategoryEmpty();

    void showCategoryName(String categoryName);

    Context getContext();

    void showCategoryEntries(BrowserHistoryCursor entries);
}

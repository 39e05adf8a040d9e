/*
 * Applies a chosen sort type to the held FilterBarView. It stores the value, resets the spinner
 * arrows and reports it to the callback if one is set.
 */
package app.ui2;

import com.drasavik.main.ui.view.CheckChangeListener;

public final class SortTypeListener {
    public final FilterHolder owner;

    public SortTypeListener(FilterHolder owner) {
        this.owner = owner;
    }

    public final void applySort(int sortType, String label) {
        FilterHolder holder = this.owner;
        FilterBarView view = holder.state;
        view.sortType = sortType;
        view.spinnerLayout.resetArrows();
        view = holder.state;
        // The callback is read after the sort is stored, so it reports the new value.
        CheckChangeListener callback = view.callback;
        if (callback != null) {
            callback.onSortTypeChanged(view.sortType);
        }
    }
}

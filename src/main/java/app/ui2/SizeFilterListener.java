/*
 * Applies a chosen size filter to the held FilterBarView. It stores the code, resets the spinner
 * arrows, shows the given label and reports the code to the callback if one is set.
 */
package app.ui2;

import com.drasavik.main.ui.view.CheckChangeListener;

public final class SizeFilterListener {
    public final FilterHolder owner;

    public SizeFilterListener(FilterHolder owner) {
        this.owner = owner;
    }

    public final void applySizeFilter(int sizeFilter, String label) {
        FilterHolder holder = this.owner;
        FilterBarView view = holder.state;
        view.sizeFilter = sizeFilter;
        view.spinnerLayout.resetArrows();
        view = holder.state;
        // The caller's label is shown as given, bypassing setSizeFilter's mapping from code to
        // text.
        view.spinnerLayout.setRightText(label);

        CheckChangeListener callback = view.callback;
        if (callback != null) {
            callback.onSizeFilterChanged(view.sizeFilter);
        }
    }
}

/*
 * Click handler for the left side of a two-sided spinner: turns its arrow upward and opens the
 * sort popup under the spinner. The popup is created on first use with a SortTypeListener attached
 * and reused on later clicks.
 */
package app.ui2;

import android.view.View;

import app.util.DimenUtils;

import com.drasavik.main.ui.view.BothSideSpinnerLayout;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class SpinnerClickListener implements View.OnClickListener {
    public final BothSideSpinnerLayout spinner;

    public SpinnerClickListener(final BothSideSpinnerLayout spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onClick(final View view) {
        this.spinner.leftSpinnerImage.setImageResource(
                R.drawable.ic_vector_arrow_up);
        final FilterHolder spinnerListener = this.spinner.spinnerListener;
        if (spinnerListener != null) {
            final FilterBarView state = spinnerListener.state;
            // When selectedTotal is 0 the arrow is reset at once and no popup opens.
            if (state.selectedTotal == 0) {
                state.spinnerLayout.resetArrows();
                return;
            }
            if (state.filterPanel == null) {
                state.filterPanel = new SortPopupWindow(state.getContext(), state.sortType);
                state.filterPanel.listener = new SortTypeListener(spinnerListener);
            }
            // Offset 8 dp to the right, flush with the spinner's bottom edge.
            state.filterPanel.showAsDropDown((View)state.spinnerLayout, DimenUtils.dpToPx(state.getContext(), 8.0f), 0);
        }
    }
}

/*
 * Type decides how target is cast. Type 0 resets a DownloadedSelectFragment's filter to All and
 * refreshes it. Type 1 opens the size filter popup from a BothSideSpinnerLayout. Any other type
 * presses back on the player's activity.
 */
package app.download.ui;

import android.view.View;

import androidx.activity.ComponentActivity;

import model.FilterType;
import app.ui2.FileSizeFilterPopup;
import app.ui2.FilterBarView;
import app.ui2.FilterHolder;
import app.ui2.SizeFilterListener;
import app.util.DimenUtils;

import com.welvelix.thvideoplayer.ui.view.PlayerTopBarHelper;
import com.drasavik.main.ui.view.BothSideSpinnerLayout;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class SpinnerClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public SpinnerClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DownloadedSelectFragment downloadedSelectFragment = (DownloadedSelectFragment) this.target;
                // The filter is set before the refresh and the tab update, so both see All.
                downloadedSelectFragment.filterType = FilterType.All;
                downloadedSelectFragment.presenterProvider.getPresenter().onRefresh();
                downloadedSelectFragment.scrollToTopPending = true;
                downloadedSelectFragment.updateFilterTabs();
                // A full redraw follows, because every row may change when the filter returns to
                // All.
                downloadedSelectFragment.adapter.notifyDataSetChanged();
                return;
            case 1:
                BothSideSpinnerLayout bothSideSpinnerLayout = (BothSideSpinnerLayout) this.target;
                // The arrow turns up before any check, so it changes even when no listener is set.
                bothSideSpinnerLayout.rightSpinnerImage.setImageResource(R.drawable.ic_vector_arrow_up);
                FilterHolder filterHolder = bothSideSpinnerLayout.spinnerListener;
                if (filterHolder != null) {
                    FilterBarView filterBarView = filterHolder.state;
                    // The popup is created once and reused. Its listener is bound to the
                    // FilterHolder present when the popup was created.
                    if (filterBarView.sortView == null) {
                        filterBarView.sortView = new FileSizeFilterPopup(filterBarView.getContext(), filterBarView.sizeFilter);
                        filterBarView.sortView.listener = new SizeFilterListener(filterHolder);
                    }
                    // The x offset is minus 8 dp, for example -24 px at density 3. 8388613 is
                    // Gravity.END, so the popup lines up with the end of the spinner layout.
                    filterBarView.sortView.showAsDropDown(filterBarView.spinnerLayout, -DimenUtils.dpToPx(filterBarView.getContext(), 8.0f), 0, 8388613);
                    return;
                }
                return;
            default:
                PlayerTopBarHelper playerTopBarHelper = (PlayerTopBarHelper) this.target;
                ComponentActivity activity = playerTopBarHelper.controller.player.fragmentHolder.getActivity();
                // With no activity the click does nothing.
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
        }
    }
}

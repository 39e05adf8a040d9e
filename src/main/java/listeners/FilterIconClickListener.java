/*
 * A click listener for the chooser's filter icon. The stored kind and the clicked view are never
 * read, and every click calls onDownloadDone on the activity's current presenter.
 */
package listeners;

import android.view.View;

import com.drasavik.main.ui.activity.cloud.ChooseUploadFileActivity;

/**
 * The filter icon of the upload chooser (kind 1): the presenter gathers the download sources and
 * hands them to showFilterOptions, which opens the filter dialog.
 */
public final class FilterIconClickListener implements View.OnClickListener {
    public final ChooseUploadFileActivity activity;
    public final int kind;

    public FilterIconClickListener(ChooseUploadFileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The presenter is fetched on each click, so a presenter that was replaced is not used.
        activity.presenterProvider.getPresenter().onDownloadDone();
    }
}

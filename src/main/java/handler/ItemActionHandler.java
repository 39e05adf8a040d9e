package handler;

import app.ads.recycler.SelectionAdapter;

import com.drasavik.main.ui.activity.cloud.ChooseUploadFileActivity;

/**
 * Keeps the upload chooser's title count and upload button in step with its list's selection.
 */
public final class ItemActionHandler implements SelectionAdapter.SelectionChangeListener {
    public final ChooseUploadFileActivity activity;

    public ItemActionHandler(ChooseUploadFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged() {
        ChooseUploadFileActivity activity = this.activity;
        int selectedCount = activity.uploadAdapter.getSelectionCount();
        // The title bar is made last in onCreate; changes before then only reach the button.
        if (activity.editModeBar != null) {
            activity.editModeBar.updateSelectedCount(activity.uploadAdapter.getContentCount(), activity, selectedCount);
        }
        activity.uploadButton.setEnabled(selectedCount > 0);
    }
}

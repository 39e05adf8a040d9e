/*
 * Handles the title bar's selection-mode buttons for the upload file chooser. Close finishes the
 * activity. Select-all and deselect-all change the upload adapter's selection, then set the
 * adapter's selected count and the upload button's enabled state to match it.
 */
package app.cloud.ui;

import android.annotation.SuppressLint;

import app.ads.recycler.SelectionAdapter;
import app.norritro.ui.DownloadListAdapter;
import app.selection.SelectAllCallback;
import app.ui2.TitleBarHelper;

import com.drasavik.main.ui.activity.cloud.ChooseUploadFileActivity;

import java.util.Objects;

public final class ChooseUploadFileCallback implements TitleBarHelper.SelectionListener {
    public final ChooseUploadFileActivity activity;

    public ChooseUploadFileCallback(ChooseUploadFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClose() {
        activity.finish();
    }


    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onSelectAll() {
        ChooseUploadFileActivity activity = this.activity;
        SelectionAdapter selectionAdapter = activity.uploadAdapter;
        Objects.requireNonNull(selectionAdapter);
        // Selection is applied through a SelectAllCallback submitted to the adapter. The count is
        // then set to the number of rows in the adapter's cursor, so the upload button is enabled
        // only when the cursor has at least one row.
        selectionAdapter.submitCallback(new SelectAllCallback(selectionAdapter));
        DownloadListAdapter adapter = activity.uploadAdapter;
        int count = adapter.selectedCount = adapter.cursor.getCount();
        adapter.uploadActivity.uploadButton.setEnabled(count > 0);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onDeselectAll() {
        ChooseUploadFileActivity activity = this.activity;
        activity.uploadAdapter.clearSelection();
        DownloadListAdapter adapter = activity.uploadAdapter;
        adapter.selectedCount = 0;
        adapter.uploadActivity.uploadButton.setEnabled(false);
        // Redraws all rows once the selection and count are cleared.
        activity.uploadAdapter.notifyDataSetChanged();
    }
}

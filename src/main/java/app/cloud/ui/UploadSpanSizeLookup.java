/*
 * Sizes grid cells for the upload chooser. Items whose view type is -1 or -2 take the full row
 * width given by the manager's span count, and every other item takes one span.
 */
package app.cloud.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.drasavik.main.ui.activity.cloud.ChooseUploadFileActivity;

public final class UploadSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ChooseUploadFileActivity activity;
    public final GridLayoutManager manager;

    public UploadSpanSizeLookup(ChooseUploadFileActivity activity, GridLayoutManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public final int getSpanSize(int position) {
        int itemViewType = activity.uploadAdapter.getItemViewType(position);

        return (itemViewType == -1
                || itemViewType == -2) ? manager.getSpanCount() : 1;
    }
}

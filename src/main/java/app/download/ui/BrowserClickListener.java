/*
 * onClick does not branch on kind and always casts target to CloudDriveFragment, so every instance
 * acts as kind 0.
 */
package app.download.ui;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import cloud.alvania.CloudEntry;
import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Click listener; kind picks the action and the type target must have: 0 CloudDriveFragment (the
 * bottom detail button: details of the one selected entry).
 */
public final class BrowserClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public BrowserClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        CloudDriveFragment fragment = (CloudDriveFragment) target;
        CloudDriveFragment.logger.info("click bottom detail button");
        // The selected positions are read, and the entry looked up, before setEditMode(false) runs
        // below.
        ArrayList<Integer> selected = fragment.entryAdapter.selectedPositions;
        // Details are shown for exactly one selected entry; anything else ends edit mode.
        CloudEntry entry = selected.size() == 1 ? fragment.entryAdapter.getItem(selected.get(0)) : null;
        // Edit mode is left in both outcomes, before the entry is checked.
        fragment.setEditMode(false);
        if (entry == null) {
            // Zero or several selected entries, or a null item, end here with the open-failed
            // toast.
            Toast.makeText(fragment.requireContext(), R.string.open_file_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // A single selected entry, for example at position 3, is handed to the presenter's
        // queuePlayerItem.
        fragment.presenterDelegate.getPresenter().queuePlayerItem(entry);
    }
}

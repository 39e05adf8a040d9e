/*
 * Syncs the select-all check box of an ImageVideoSelectFragment with its image adapter's
 * selection, after first refreshing the select bar. The preview actions in this package also reach
 * the fragment through this object.
 */
package app.ui.dialog;

import app.norritro.ui.DownloadImageAdapter;
import app.log.Logger2;

import java.util.ArrayList;

public final class SelectAllChecker {
    public final ImageVideoSelectFragment fragment;
    public SelectAllChecker(ImageVideoSelectFragment fragment) {
        this.fragment = fragment;
    }

    public final void updateState() {
        Logger2 logger = ImageVideoSelectFragment.logger;
        ImageVideoSelectFragment fragment = this.fragment;
        fragment.updateSelectBarState();
        // Everything after the bar refresh is skipped when the fragment has no select bar.
        if (fragment.imageSelectBar != null) {
            ArrayList selected = fragment.imageAdapter.getSelectedItems();
            int selectedCount;
            if (selected == null) {
                selectedCount = 0;
            } else {
                selectedCount = selected.size();
            }

            int itemCount = fragment.imageAdapter.getItemCount();
            // Any unselected item clears select-all; for example, 3 of 5 selected sets the box to
            // false.
            if (selectedCount < itemCount) {
                fragment.imageSelectBar.setAllCheckBoxStates(false);
                return;
            }
            DownloadImageAdapter adapter = fragment.imageAdapter;
            // The box is set to true only when the selection also matches items.size(); a null
            // items list, or a count that does not match, leaves the box as it was.
            if (adapter.items != null) {
                ArrayList selectedAgain = adapter.getSelectedItems();
                int count = 0;
                if (selectedAgain != null) {
                    count = selectedAgain.size();
                }

                if (count == fragment.imageAdapter.items.size()) {
                    fragment.imageSelectBar.setAllCheckBoxStates(true);
                }
            }

        }
    }
}

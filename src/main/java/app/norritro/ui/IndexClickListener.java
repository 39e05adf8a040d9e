/*
 * Forwards a tap on a folder-path entry to the presenter's folderSelectListener when its index is
 * within the current folder list.
 */
package app.norritro.ui;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {
        public final FolderTitleAdapter presenter;
        public final int position;

        public IndexClickListener(FolderTitleAdapter presenter, int position) {
            this.presenter = presenter;
            this.position = position;
        }

        @Override
        public final void onClick(View v) {
            // index in the list, 0, 1, 2, ....
            final int item_count = presenter.folders.size();
            final int target_multilevel = item_count - 1;
            // from 0 to n - 1
            final int index = position;
            // With 3 folders, indexes 0 to 2 are forwarded and 3 or higher is ignored.
            if (index <= target_multilevel) {
                presenter.folderSelectListener.onFolderSelected(index);
            }
        }
    }

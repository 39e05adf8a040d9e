/*
 * Posts a scroll of the album picker's list to the row of its selected album, once the list's
 * adapter and albums are set.
 */
package app.ui.dialog;

import java.util.ArrayList;

import com.drasavik.main.model.AlbumWithCoverTask;

import app.log.MainThreadPoster;
import app.norritro.ui.AlbumListAdapter;

public final class SelectedAlbumScrollRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public SelectedAlbumScrollRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 3 does anything; the target must then be a SelectAlbumDialogFragment, or the
        // cast throws ClassCastException.
        switch (kind) {
            case 3: {
                // The album picker's list, once its adapter is attached, scrolls to the album that
                // is already selected (the default row counts first when it is shown).
                SelectAlbumDialogFragment fragment = (SelectAlbumDialogFragment) target;
                AlbumListAdapter adapter = fragment.adapter;
                ArrayList<AlbumWithCoverTask> albums = fragment.albums;
                // Nothing is posted without an adapter, without the album list, or without a
                // selected id above 0.
                if (adapter == null || albums == null || fragment.selectedAlbumId <= 0) {
                    return;
                }
                int index = -1;
                for (int i = 0; i < albums.size(); i++) {
                    if (albums.get(i).album.id == fragment.selectedAlbumId) {
                        index = i;
                        break;
                    }
                }
                // A selected id that matches no album posts nothing.
                if (index < 0) {
                    return;
                }
                // Worked case: the selected album at index 2 is adapter position 3 when showHeader
                // is true, and 2 otherwise.
                int position = adapter.showHeader ? index + 1 : index;
                MainThreadPoster.post(new DelayedActionRunnable(position, 0, fragment));
                break;
            }
            default:
                break;
        }
    }
}

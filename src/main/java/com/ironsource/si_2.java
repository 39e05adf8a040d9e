// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import android.widget.Toast;

import app.support.AlbumController;
import app.log.MainThreadPoster;
import app.ui.dialog.SelectAlbumDialogFragment;
import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Runnable with a kind code and two objects. Only kind 1 acts: first is a
 * SelectAlbumDialogFragment and second is the typed name. Its UI steps are posted back through
 * MainThreadPoster.
 */
public final class si_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public si_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // Off the main thread: the album named in the create panel is made, then picked.
                // A blank name makes nothing; a name already taken is reported instead.
                SelectAlbumDialogFragment fragment = (SelectAlbumDialogFragment) first;
                // A null name counts as empty, and trimming turns "  " blank as well, so both
                // cases return at once.
                String name = second == null ? "" : ((String) second).trim();
                if (name.isEmpty()) {
                    return;
                }
                AlbumController controller = AlbumController.getInstance(MainThreadPoster.appContext);
                // The name is tested before the create, so a taken name leads only to the toast
                // and no second album.
                if (controller.albumNameExists(name)) {
                    MainThreadPoster.post(() -> {
                        // The toast runs later on the main thread, so a fragment that has lost its
                        // context by then shows nothing.
                        if (fragment.getContext() != null) {
                            Toast.makeText(fragment.getContext(), fragment.getString(R.string.name_exist, name), Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                long albumId = controller.createAlbum(name, fragment.locked);
                // An id of zero or less is treated as a failed create: no change is announced and
                // the dialog stays open.
                if (albumId <= 0) {
                    return;
                }
                controller.notifyAlbumChanged(albumId, null);
                MainThreadPoster.post(() -> {
                    // Only a fragment that is still added gets the pick. dismissAllowingStateLoss
                    // avoids the exception that dismiss throws after the state has been saved.
                    if (fragment.isAdded()) {
                        fragment.notifyAlbumSelected(albumId, name);
                        fragment.dismissAllowingStateLoss();
                    }
                });
                break;
            }
            default:
                break;
        }
    }
}

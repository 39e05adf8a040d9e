/*
 * Validates a name and creates an album for a CreateAlbumDialogFragment, then posts one of three
 * outcome callbacks to the main thread.
 */
package app.ads;

import android.text.TextUtils;

import com.ironsource.kk_2;

import app.ui.dialog.CreateAlbumDialogFragment;
import app.support.AlbumController;
import app.util.FileUtils;
import app.log.MainThreadPoster;

import dispatch.CallbackRunnable;

/**
 * Runs the action picked by kind (4: create an album from the dialog's name).
 * Arguments are cast without checks, so they must match the kind.
 */
public
final class MixedTaskRunnable implements Runnable
{
    public final int kind; // selects which action run() performs
    public final Object first, second;

    public MixedTaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Kinds other than 4 do nothing.
        switch (kind) {
            case 4: {
                CreateAlbumDialogFragment fragment = (CreateAlbumDialogFragment) first;
                String strItemName = (String) second;
                AlbumController albumController = AlbumController.getInstance(fragment.getContext());
                // Trimming before sanitizing means whitespace-only input reaches the empty check
                // as an empty name.
                String name = FileUtils.sanitizeName(strItemName.trim());
                // Each outcome posts a different callback: empty name, name already taken, or
                // album created.
                if (TextUtils.isEmpty(name)) {
                    MainThreadPoster.post(new kk_2(fragment, 1));
                } else if (albumController.albumNameExists(name)) {
                    MainThreadPoster.post(new CallbackRunnable(fragment, 1));
                } else {
                    // The album is created with the fragment's locked flag on the current thread,
                    // before the success callback is posted.
                    albumController.createAlbum(name, fragment.locked);
                    MainThreadPoster.post(new com.adjust.sdk.ObjectActionRunnable(fragment, 2));
                }
                break;
            }
        }
    }
}

/*
 * Defers one of two callbacks behind a single Runnable: kind picks the branch, and the untyped
 * target is cast to the type that branch needs, so a target of the wrong type throws
 * ClassCastException when run.
 */
package dispatch;

import android.content.Context;
import android.widget.Toast;

import app.download3.DownloadManager2;
import app.ui.dialog.CreateAlbumDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Runs one deferred callback chosen by kind; target is cast to match the kind.
 * Kind 2 tells a DownloadManager2.CompletionCallback that its batch is done; kind 1 tells the
 * create-album dialog's user that the name is taken.
 */
public final class CallbackRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public CallbackRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind other than 1 or 2 makes run do nothing.
        if (kind == 2) {
            ((DownloadManager2.CompletionCallback) target).onComplete();
        } else if (kind == 1) {
            // The create-album dialog's name is taken already: nothing is made.
            Context context = ((CreateAlbumDialogFragment) target).getContext();
            // A null context skips the toast instead of passing null to Toast.makeText.
            if (context != null) {
                Toast.makeText(context, R.string.folder_name_exist, Toast.LENGTH_SHORT).show();
            }
        }
    }
}

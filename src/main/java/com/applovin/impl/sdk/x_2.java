// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk;

import android.widget.Toast;

import app.log.MainThreadPoster;
import app.support.AlbumController;
import app.ui.dialog.SelectAlbumDialogFragment;
import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Runnable chosen by kind. Kind 2 takes a SelectAlbumDialogFragment as first and a proposed album
 * name as second.
 */
public final class x_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public x_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // Off the main thread: the new name of the album to be made is checked against the
                // existing albums. A free name replaces the default row's name; a taken one is
                // reported.
                SelectAlbumDialogFragment fragment = (SelectAlbumDialogFragment) first;
                String name = (String) second;
                // The lookup runs on this runnable's thread, and only its boolean result is
                // carried into the lambda for the main thread.
                boolean taken = AlbumController.getInstance(MainThreadPoster.appContext).albumNameExists(name);
                MainThreadPoster.post(() -> {
                    // The dialog may have closed while the name was being checked. When it is no
                    // longer added, the update is dropped, since getContext and getString need an
                    // attached fragment.
                    if (!fragment.isAdded()) {
                        return;
                    }
                    if (taken) {
                        // name_exist takes the name as its format argument, so the toast quotes
                        // the name that was refused.
                        Toast.makeText(fragment.getContext(), fragment.getString(R.string.name_exist, name), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Stored before the adapter is touched, so the fragment keeps the name even
                    // when no adapter exists yet.
                    fragment.defaultAlbumName = name;
                    if (fragment.adapter != null) {
                        fragment.adapter.title = name;
                        // notifyDataSetChanged redraws the rows, so the default row shows the new
                        // title.
                        fragment.adapter.notifyDataSetChanged();
                    }
                });
                break;
            }
            default:
                break;
        }
    }
}

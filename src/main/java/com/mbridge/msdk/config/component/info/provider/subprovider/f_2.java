// The app's own merged class under the Mintegral SDK package: only the cases its callers use.
package com.mbridge.msdk.config.component.info.provider.subprovider;

import java.util.ArrayList;

import app.log.MainThreadPoster;
import app.support.AlbumController;
import app.ui.dialog.ImageVideoSelectFragment;

/**
 * Runnable with a kind code and two objects. Only kind 1 acts: first is an
 * ImageVideoSelectFragment and second is an AlbumController.
 */
public class f_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public f_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // The "add into album" row: the albums are read off the main thread; the row's check
                // box is toggled on the main thread when there is an album to add into.
                ImageVideoSelectFragment fragment = (ImageVideoSelectFragment) first;
                // The album list is read on the thread that runs this. A null or empty list
                // returns with no toggle.
                ArrayList albums = ((AlbumController) second).getAllAlbums();
                if (albums == null || albums.isEmpty()) {
                    return;
                }
                MainThreadPoster.post(() -> {
                    // By the time the post runs, the fragment may have lost its activity or its
                    // check box may be unset, so both are checked.
                    if (fragment.getActivity() != null && fragment.addToAlbumCheckBox != null) {
                        // toggle flips the current state, so a box that is already checked becomes
                        // unchecked.
                        fragment.addToAlbumCheckBox.toggle();
                    }
                });
                break;
            }
            default:
                break;
        }
    }
}

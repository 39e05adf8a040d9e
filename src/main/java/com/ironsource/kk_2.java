/*
 * Only kind 1 acts: it takes the dialog's context and shows a short toast with the
 * album_name_empty string. getContext returns null once the fragment is detached, and then nothing
 * is shown; other kinds do nothing.
 */
package com.ironsource;

import android.content.Context;
import android.widget.Toast;

import app.ui.dialog.CreateAlbumDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Deferred step of the create-album dialog (kind 1): the name entered is empty, so no album is
 * made and the user is told so.
 */
public final class kk_2 implements Runnable {
    public final Object target;
    public final int kind;

    public kk_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            Context context = ((CreateAlbumDialogFragment) target).getContext();
            if (context != null) {
                Toast.makeText(context, R.string.album_name_empty, Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Holds the viewer activity given at construction in a final field; it has no methods of its own.
 */
package com.drasavik.main.ui.activity;

/**
 * The photo viewer's listener on its pages: taps, pinches and flings on a photo reach the viewer
 * through it.
 */
public final class PhotoItemClickListener {
    public final DownloadTaskPhotoViewActivity activity;

    public PhotoItemClickListener(DownloadTaskPhotoViewActivity activity) {
        this.activity = activity;
    }
}

/*
 * Click listener that shows or hides the photo viewer's bars according to the activity's
 * toolbarVisible flag.
 */
package com.drasavik.main.ui.activity;

import android.view.View;

/**
 * Click on the photo viewer's background: shows the bars when hidden and hides them when shown.
 * target is the DownloadTaskPhotoViewActivity.
 */
public final class PhotoBarsToggleClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public PhotoBarsToggleClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        DownloadTaskPhotoViewActivity activity = (DownloadTaskPhotoViewActivity) target;
        // The flag is read at click time, so each click follows whatever hideBars or showBars last
        // left in it.
        if (activity.toolbarVisible) {
            activity.hideBars();
        } else {
            activity.showBars();
        }
    }
}

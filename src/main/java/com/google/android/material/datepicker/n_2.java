package com.google.android.material.datepicker;

import android.view.View;

import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

/**
 * Click on the photo viewer's background: shows the bars when hidden and hides them when shown.
 * target is the DownloadTaskPhotoViewActivity.
 */
public final class n_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public n_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        DownloadTaskPhotoViewActivity activity = (DownloadTaskPhotoViewActivity) target;
        if (activity.toolbarVisible) {
            activity.hideBars();
        } else {
            activity.showBars();
        }
    }
}

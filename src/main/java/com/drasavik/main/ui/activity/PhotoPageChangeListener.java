/*
 * On each page change in the photo viewer, closes the screen if the adapter's cursor is empty.
 * Otherwise it moves the cursor to the selected position, passes that row's id to the presenter's
 * onBatchDeleted, and shows a one-based position counter in the title.
 */
package com.drasavik.main.ui.activity;

import androidx.viewpager2.widget.ViewPager2;

import app.ui.callback2.BatchTaskListener;
import logging.LogHelper;

public final class PhotoPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final DownloadTaskPhotoViewActivity activity;

    public PhotoPageChangeListener(DownloadTaskPhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        DownloadTaskPhotoViewActivity activity = this.activity;
        // The count check comes first so that an empty cursor finishes the activity before any
        // move or id read.
        if (activity.photoAdapter.cursor.getCount() <= 0) {
            activity.finish();
            return;
        }

        LogHelper.logValue("onPageSelected，position: ", position, DownloadTaskPhotoViewActivity.LOG);
        BatchTaskListener batchTaskListener = activity.presenterDelegate.getPresenter();
        DownloadTaskPhotoViewActivity.PhotoAdapter photoAdapter = activity.photoAdapter;
        photoAdapter.cursor.moveToPosition(position);
        // getId is called after moveToPosition, so it refers to the selected row.
        batchTaskListener.onBatchDeleted(photoAdapter.cursor.getId());

        // Position is zero-based, so it is shown plus one; for example, position 0 of 5 rows gives
        // "1/5".
        activity.titleBar.setTitleText((position + 1) + "/" + activity.photoAdapter.cursor.getCount());
    }
}

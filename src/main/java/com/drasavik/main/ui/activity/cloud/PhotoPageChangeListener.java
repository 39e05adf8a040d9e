/*
 * Keeps the photo screen's title in step with the pager. Each page selection either closes the
 * screen when there are no photos left, or logs the position and shows a one-based counter.
 */
package com.drasavik.main.ui.activity.cloud;

import androidx.viewpager2.widget.ViewPager2;

import app.clouddownload.CloudFileLister;

public final class PhotoPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final CloudPhotoViewActivity activity;

    public PhotoPageChangeListener(CloudPhotoViewActivity cloudPhotoViewActivity) {
        super();
        this.activity = cloudPhotoViewActivity;
    }

    @Override
    public final void onPageSelected(int position) {
        CloudPhotoViewActivity photoViewActivity = this.activity;
        if (photoViewActivity.photoAdapter.photos.size() <= 0) {
            photoViewActivity.finish();
        } else {
            CloudFileLister.logMessage("onPageSelected\uff0cposition: ", position, CloudPhotoViewActivity.LOG);
            // The position is zero-based, so position 2 of 5 photos shows "3/5".
            photoViewActivity.titleBar.setTitleText(position + 1 + "/" + photoViewActivity.photoAdapter.photos.size());
        }
    }
}

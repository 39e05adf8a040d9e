/*
 * Click listener on the photo viewer that reads the current photo's id from the adapter's cursor
 * and passes it to the viewer's presenter through onBatchResumed.
 */
package com.drasavik.main.ui.activity;

import android.view.View;

import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;

public final class PhotoShareClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public PhotoShareClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // 3: the photo viewer's share button shares the photo on screen.
        DownloadTaskPhotoViewActivity activity = (DownloadTaskPhotoViewActivity) this.target;
        DownloadTaskPhotoViewActivity.PhotoAdapter photoAdapter = activity.photoAdapter;
        // With no adapter there is no photo to act on, so the click is ignored.
        if (photoAdapter != null) {
            long currentId = photoAdapter.cursor.getCurrentId();
            ((DownloadTaskPhotoViewPresenter) activity.presenterProvider.getPresenter()).onBatchResumed(currentId);
        }
    }
}

// The app's own merged class under the material datepicker package: only the cases its callers
// use.
package com.google.android.material.datepicker;

import android.view.View;

import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;

public final class o_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public o_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // 3: the photo viewer's share button shares the photo on screen.
        DownloadTaskPhotoViewActivity activity = (DownloadTaskPhotoViewActivity) this.target;
        DownloadTaskPhotoViewActivity.PhotoAdapter photoAdapter = activity.photoAdapter;
        if (photoAdapter != null) {
            long currentId = photoAdapter.cursor.getCurrentId();
            ((DownloadTaskPhotoViewPresenter) activity.presenterProvider.getPresenter()).onBatchResumed(currentId);
        }
    }
}

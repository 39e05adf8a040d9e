// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook.login;

import android.view.MotionEvent;

import com.drasavik.main.ui.activity.cloud.CloudPhotoViewActivity;
import com.github.chrisbanes.photoview.OnSingleFlingListener;

public class m_2 implements OnSingleFlingListener, app.norritro.ui.FolderTitleAdapter.FolderSelectListener {
    public Object first;

    public m_2(Object p0) {
        this.first = p0;
    }

    /** CloudPhotoViewActivity: a downward fling on a photo that is not zoomed closes the viewer. */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        CloudPhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder holder = (CloudPhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder) this.first;
        float scale = holder.photoView.getScale();
        if (velocityY > 0.0f && (scale == 0.0f || scale == 1.0f)) {
            holder.adapter.activity.finish();
            return true;
        }
        return false;
    }

    /**
     * CloudDriveFragment: a tap on a folder in the path goes back to that folder: the path is cut
     * after it, it becomes the current page and its entries are fetched.
     */
    @Override
    public void onFolderSelected(int position) {
        app.download.ui.CloudDriveFragment fragment = (app.download.ui.CloudDriveFragment) this.first;
        com.drasavik.main.ui.presenter.CloudDrivePresenter presenter =
                (com.drasavik.main.ui.presenter.CloudDrivePresenter) fragment.presenterDelegate.getPresenter();
        long folderId = fragment.folderTreeAdapter.folders.get(position).id;
        presenter.popFolder(position, false);
        presenter.setPlayerSpeed(position);
        presenter.onPlayerEnded(folderId);
        presenter.onPlayerResumed(0L);
    }
}

/*
 * Toggles the cloud photo viewer's bars on each tap on the photo. It reaches the activity through
 * the view holder's adapter and branches on the activity's barsVisible flag.
 */
package app.photo;

import android.widget.ImageView;

import com.drasavik.main.ui.activity.cloud.CloudPhotoViewActivity;
import com.github.chrisbanes.photoview.OnPhotoTapListener;

/**
 * A tap on a cloud photo shows the viewer's bars when they are hidden and hides them when shown.
 */
public final class PhotoTapHandler implements OnPhotoTapListener {
    public final CloudPhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder holder;

    public PhotoTapHandler(CloudPhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        // Read at tap time, so the holder and its adapter must still point to the live activity.
        CloudPhotoViewActivity activity = holder.adapter.activity;
        if (activity.barsVisible) {
            activity.hideBars();
        } else {
            activity.showBars();
        }
    }
}

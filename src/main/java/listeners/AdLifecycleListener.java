/*
 * A PhotoView tap listener bound to one view holder. On each tap it follows the holder's adapter
 * to its item click listener, reaches the photo activity through that listener and flips the bars
 * by the activity's toolbarVisible flag.
 */
package listeners;

import android.widget.ImageView;

import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.drasavik.main.ui.activity.PhotoItemClickListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;

/**
 * A tap on a photo of the photo viewer hides its bars when they are shown and shows them when
 * hidden.
 */
public final class AdLifecycleListener implements OnPhotoTapListener {
    public final DownloadTaskPhotoViewActivity.PhotoAdapter.PhotoViewHolder holder;

    public AdLifecycleListener(DownloadTaskPhotoViewActivity.PhotoAdapter.PhotoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        // Read at every tap, not once at construction, so a listener set on the adapter later is
        // still used. The tap position x, y plays no part.
        PhotoItemClickListener listener = holder.adapter.itemClickListener;
        // Without a click listener the tap is ignored.
        if (listener != null) {
            DownloadTaskPhotoViewActivity activity = listener.activity;
            if (activity.toolbarVisible) {
                activity.hideBars();
            } else {
                activity.showBars();
            }
        }
    }
}

/*
 * Reacts to taps outside the photo's bounds according to kind, which fixes how target is read.
 * Only kind 3 does anything: it toggles the cloud viewer's bars exactly as PhotoTapHandler does
 * for taps on the photo.
 */
package app.photo.gesture;

import android.widget.ImageView;

import com.drasavik.main.ui.activity.cloud.CloudPhotoViewActivity;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;

/**
 * A tap beside a photo, chosen by kind. 3: on a cloud photo it shows the viewer's bars when they
 * are hidden and hides them when shown, as a tap on the photo does.
 */
public final class OutsideTapHandler implements OnOutsidePhotoTapListener {
    /**
     * For kind 3 this must be a PhotoViewHolder; anything else throws ClassCastException at the
     * first tap.
     */
    public final Object target;
    public final int kind;

    public OutsideTapHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onOutsidePhotoTap(ImageView imageView) {
        // Any other kind ignores the tap.
        if (kind == 3) {
            CloudPhotoViewActivity activity = ((CloudPhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder) target).adapter.activity;
            if (activity.barsVisible) {
                activity.hideBars();
            } else {
                activity.showBars();
            }
        }
    }
}

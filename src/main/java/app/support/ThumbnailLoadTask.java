/*
 * Wraps one Glide load of a CloudSignatureKey into an ImageView as a Runnable, so ThumbnailHelper
 * can queue it with MainThreadPoster.post instead of starting it inline.
 */
package app.support;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import app.cloud.key.CloudSignatureKey;
import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ThumbnailLoadTask  implements Runnable {

    public final Context context;
    public final CloudSignatureKey request;
    public final ImageView view;

    public ThumbnailLoadTask(Context context, CloudSignatureKey request, ImageView view) {
        this.context = context;
        this.request = request;
        this.view = view;
    }

    @Override
    public void run() {
        // Same low priority, no animation and default placeholder and error drawable as
        // ThumbnailHelper's URL branch; the context and view stay referenced until run is called.
        Glide.with(this.context)
                .load(this.request)
                .priority(Priority.LOW)
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.ic_vector_video_thumbnail_default)
                .error(R.drawable.ic_vector_video_thumbnail_default)
                .into(this.view);
    }
}

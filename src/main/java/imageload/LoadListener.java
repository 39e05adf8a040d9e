/*
 * Narrows Glide's two listener callbacks to one argument each through default methods, so an
 * implementer writes only the short overloads.
 */
package imageload;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Told whether an image load failed or its image is ready. The load goes on as usual either way
 * (the target still gets the image or the error drawable).
 */
public interface LoadListener<R> extends RequestListener<R> {

    void onLoadFailed(@Nullable GlideException e);

    void onResourceReady(R resource);

    @Override
    default boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        onLoadFailed(e);
        // Returning false tells Glide the event was not consumed, so Glide goes on to hand the
        // result to the target. Model, target, data source and first-resource flag are dropped.
        return false;
    }

    @Override
    default boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        onResourceReady(resource);
        return false;
    }
}

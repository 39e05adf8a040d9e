package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * A Glide request manager with the app's names: e starts a bitmap request, o, p, q and r start a
 * drawable request from a file, a resource id, any model and a string, l clears a target.
 */
public final class m_2 {
    public final RequestManager manager;

    public m_2(@NonNull RequestManager manager) {
        this.manager = manager;
    }

    @NonNull
    public l_2<Bitmap> e() {
        return new l_2<>(manager.asBitmap());
    }

    @NonNull
    public l_2<Drawable> o(@Nullable File file) {
        return new l_2<>(manager.load(file));
    }

    @NonNull
    public l_2<Drawable> p(@Nullable Integer resourceId) {
        return new l_2<>(manager.load(resourceId));
    }

    @NonNull
    public l_2<Drawable> q(@Nullable Object model) {
        return new l_2<>(manager.load(model));
    }

    @NonNull
    public l_2<Drawable> r(@Nullable String string) {
        return new l_2<>(manager.load(string));
    }

    /** Cancels what loads into the target and frees what it shows. */
    public void l(@NonNull Target<?> target) {
        manager.clear(target);
    }

    /**
     * A target for a view that only stands for it, so that l can cancel and free whatever was
     * loading into the view; it shows nothing itself.
     */
    public static final class b_2 extends CustomViewTarget<View, Object> {
        public b_2(@NonNull View view) {
            super(view);
        }

        @Override
        protected void onResourceCleared(@Nullable Drawable placeholder) {
            // Nothing was shown, so nothing is taken down.
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // The target only marks the view; a failure leaves the view as it is.
        }

        @Override
        public void onResourceReady(@NonNull Object resource, @Nullable Transition<? super Object> transition) {
            // The target only marks the view; a resource is not shown.
        }
    }
}

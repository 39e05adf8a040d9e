package com.bumptech.glide;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * A Glide request builder with the app's names. Options (c centre crop, i no animation, k error
 * drawable, t placeholder, u priority), I_3 more options and X the transition change this builder
 * and return it; U sets the model, M loads into an image view and W loads in the background.
 */
public final class l_2<T> {
    public RequestBuilder<T> builder;

    public l_2(@NonNull RequestBuilder<T> builder) {
        this.builder = builder;
    }

    @NonNull
    public l_2<T> c() {
        builder = builder.centerCrop();
        return this;
    }

    @NonNull
    public l_2<T> i() {
        builder = builder.dontAnimate();
        return this;
    }

    @NonNull
    public l_2<T> k(@DrawableRes int resourceId) {
        builder = builder.error(resourceId);
        return this;
    }

    @NonNull
    public l_2<T> t(@DrawableRes int resourceId) {
        builder = builder.placeholder(resourceId);
        return this;
    }

    @NonNull
    public l_2<T> u(@NonNull h_2 priority) {
        builder = builder.priority(priority.toPriority());
        return this;
    }

    @NonNull
    public l_2<T> I_3(@NonNull BaseRequestOptions<?> options) {
        builder = builder.apply(options);
        return this;
    }

    @NonNull
    public l_2<T> X(@NonNull TransitionOptions<?, ? super T> transitionOptions) {
        builder = builder.transition(transitionOptions);
        return this;
    }

    @NonNull
    public l_2<T> U(@Nullable Object model) {
        builder = builder.load(model);
        return this;
    }

    @NonNull
    public ViewTarget<ImageView, T> M(@NonNull ImageView view) {
        return builder.into(view);
    }

    /** Loads at the given size (Integer.MIN_VALUE for the original size) off the main thread. */
    @NonNull
    public FutureTarget<T> W(int width, int height) {
        return builder.submit(width, height);
    }
}

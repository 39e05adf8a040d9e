package com.bumptech.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;

/**
 * Hands Glide the same default request options for every request.
 */
public final class e_2 implements Glide.RequestOptionsFactory {
    public final RequestOptions options;

    public e_2(@NonNull RequestOptions options) {
        this.options = options;
    }

    @NonNull
    @Override
    public RequestOptions build() {
        return options;
    }
}

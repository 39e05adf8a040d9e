package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Entry to Glide as the app calls it: d gives the request manager of a context, b the retriever
 * whose b gives the same.
 */
public final class c_2 {
    private c_2() {
    }

    @NonNull
    public static m_2 d(@NonNull Context context) {
        return new m_2(Glide.with(context));
    }

    @NonNull
    public static b b(@NonNull Context context) {
        return new b(Glide.get(context));
    }

    /** The request managers of one Glide instance, one per context. */
    public static final class b {
        public final Glide glide;

        public b(@NonNull Glide glide) {
            this.glide = glide;
        }

        @NonNull
        public m_2 b(@NonNull Context context) {
            return new m_2(glide.getRequestManagerRetriever().get(context));
        }
    }
}

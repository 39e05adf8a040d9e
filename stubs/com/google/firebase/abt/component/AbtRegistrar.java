// Stand-in for Firebase A/B Testing: its component registrar; here there are no experiments.
package com.google.firebase.abt.component;

import androidx.annotation.NonNull;

public final class AbtRegistrar {
    private AbtRegistrar() {
    }

    @NonNull
    public static Object a(@NonNull Object container) {
        return new Experiments();
    }

    /** The A/B testing component: no experiments run here. */
    public static final class Experiments {
    }
}

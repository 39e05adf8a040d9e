package androidx.fragment.app;

import androidx.annotation.NonNull;

/**
 * Begins a transaction on a fragment manager.
 */
public final class n_2 {
    private n_2() {
    }

    @NonNull
    public static a_2 a(@NonNull FragmentManager manager, @NonNull FragmentManager unused) {
        return new a_2(manager);
    }
}

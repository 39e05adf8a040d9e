package task;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Carries no instance state; the static field is its only member.
 */
public final class SharedHolder {
    public static SharedHolder instance;

    public SharedHolder() {
        // These collections are created but not kept.
        new ArrayList<>();
        new SparseArray<>();
    }
}

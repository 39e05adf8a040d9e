/*
 * Wraps the given SparseBooleanArray without copying it, so later changes to that array show
 * through.
 */
package media;

import android.util.SparseBooleanArray;

/**
 * A set of int flags.
 */
public final class FlagSet {
    public final SparseBooleanArray values;

    public FlagSet(SparseBooleanArray values) {
        this.values = values;
    }

    public final boolean contains(int flag) {
        // A flag that was never put reads as false.
        return this.values.get(flag);
    }
}

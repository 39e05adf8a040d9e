/*
 * Lazily creates one process-wide instance with double-checked locking.
 */
package app.permission;

import androidx.annotation.NonNull;

public final class InstanceHolder {

    /**
     * Volatile, so a thread that reads a non-null reference outside the lock sees a fully
     * constructed object.
     */
    public static volatile InstanceHolder instance;

    public static InstanceHolder getInstance() {
        if (instance == null) {
            synchronized (InstanceHolder.class) {
                // Checked again under the lock, so two threads racing past the first check create
                // only one instance.
                if (instance == null) {
                    instance = new InstanceHolder();
                }
            }
        }
        return instance;
    }

    @NonNull
    public static void ensureInitialized() {
        // Throws unconditionally, whatever the state of instance.
        throw new IllegalStateException("Call init first!");
    }
}

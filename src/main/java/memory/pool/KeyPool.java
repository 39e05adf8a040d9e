/*
 * Keeps up to 20 spare key objects in a queue. Offers made once 20 are held are dropped.
 */
package memory.pool;

import java.util.ArrayDeque;

public abstract class KeyPool<T extends EnabledCallback> {

    private static final int MAX_SIZE = 20;

    public final ArrayDeque<T> queue;

    public KeyPool() {
        this.queue = new ArrayDeque<>(MAX_SIZE);
    }

    public final void offer(T key) {
        if (queue.size() < MAX_SIZE) {
            queue.offer(key);
        }
    }
}

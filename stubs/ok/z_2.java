package ok;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the crash reporter's current session (an outside library): e is set while a crash
 * is being written.
 */
public final class z_2 {
    public final AtomicBoolean e = new AtomicBoolean(false);
}

package ok;

import qk.c_2;

/**
 * Stand-in for the crash reporter's event recorder (an outside library): takes the event and
 * keeps nothing.
 */
public final class j0_2 {
    public void f(Throwable throwable, Thread thread, String type, c_2 event, boolean fatal) {
    }
}

/*
 * Holds the screen object, typed only as Object, so that callers cast it back when an add button
 * is pressed.
 */
package androidx.fragment.app;

/**
 * Carries the custom tool bar screen to the add buttons of its full action grid, which append the
 * action to the screen's chosen list.
 */
public final class c1_2 {
    public final Object activity;

    public c1_2(Object activity) {
        this.activity = activity;
    }
}

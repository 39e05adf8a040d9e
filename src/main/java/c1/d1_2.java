// Part of the media player library that the app merged into itself (its own build is not in the tree):
// only the members the app's merged classes call.
package c1;

import v4.n_2;

/** A player event without arguments; the player's listener types are not in the tree, so it tells none. */
public final class d1_2 implements n_2.a_2 {
    /**
     * Set once by the constructor and final after that; any int is accepted, with no range check.
     */
    public final int kind;

    public d1_2(int kind) {
        this.kind = kind;
    }

    /**
     * Takes the listener as a plain Object, so any listener type fits this signature.
     */
    @Override
    public void invoke(Object listener) {
    }
}

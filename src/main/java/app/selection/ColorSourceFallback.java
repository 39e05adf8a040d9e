/*
 * Passes each of five ints to e0_2.I in order. get() returns a fixed message about a missing color
 * source, and invoke casts its argument to lx.b_2, which throws ClassCastException for any other
 * type.
 */
package app.selection;

import gx.e0_2;

public final class ColorSourceFallback implements gx.o_2.a_2, a20.b_2 {
    public static void checkArgs(int i, int i2, int i3, int i4, int i5) {
        e0_2.I(i);
        e0_2.I(i2);
        e0_2.I(i3);
        e0_2.I(i4);
        e0_2.I(i5);
    }

    @Override
    public void invoke(Object obj) {
        ((lx.b_2) obj).getClass();
    }

    @Override
    public Object get() {
        return "ColorSource don't found. Can't parse color";
    }
}

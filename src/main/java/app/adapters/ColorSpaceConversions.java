/*
 * Applies the OETF or EOTF of a colour space to one value. Both methods cast to ColorSpace.Rgb, so
 * a non-RGB colour space throws ClassCastException.
 */
package app.adapters;

import android.graphics.ColorSpace;

/**
 * The transfer curves of an RGB colour space.
 */
public final class ColorSpaceConversions {
    private ColorSpaceConversions() {
    }

    /** Linear to encoded (the colour space's OETF). */
    public static double encode(ColorSpace colorSpace, double value) {
        return ((ColorSpace.Rgb) colorSpace).getOetf().applyAsDouble(value);
    }

    /** Encoded to linear (the colour space's EOTF). */
    public static double decode(ColorSpace colorSpace, double value) {
        return ((ColorSpace.Rgb) colorSpace).getEotf().applyAsDouble(value);
    }
}

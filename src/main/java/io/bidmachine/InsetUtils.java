/*
 * Shrinks a packed size by the same amount on both axes, clamping at zero: 10 by 4 inset by 6
 * gives 4 by 0.
 */
package io.bidmachine;

import geometry.PackedSize;
import geometry.PackedSizeFactory;

public final class InsetUtils {

    public static boolean enabled;

    public static final long inset(long source, float insetSize) {
        return PackedSizeFactory.create(Math.max(0.0f, PackedSize.width(source) - insetSize), Math.max(0.0f, PackedSize.height(source) - insetSize));
    }

}

/*
 * Holds a width and height as one Long, with width in the high 32 bits and height in the low 32
 * bits, and decodes them back to Float by their raw bits. The companion works on bare Longs, and
 * the class wraps one for equality and printing. Unspecified is the pair packed from NaN, NaN. The
 * getters throw for it, so code that may hold it must check first, as toDisplayString does.
 */
package geometry

import sizing.SizePacker

/**
 * Width and height packed into a single Long (width in the high bits, height in the low bits).
 */
class Size2 (@JvmField val packedValue: Long)
{
    companion object {
        @JvmField
        val ZeroIndex = 0
        @JvmField
        val Zero = SizePacker.pack(0.0f, 0.0f);
        @JvmField
        val Unspecified = SizePacker.pack(Float.NaN, Float.NaN);

        /**
         * Compares raw bits, so two sizes match only if their packed bits are the same.
         */
        @JvmStatic
        fun isSame(a: Long, b: Long): Boolean {
            return a == b;
        }

        @JvmStatic
        fun getHeight(packedValue: Long): Float {
            if (packedValue == Unspecified) {
                throw (IllegalStateException("Size is unspecified"));
            };
            return Float.fromBits(packedValue.and(0xFFFFFFFF).toInt());
        }

        /**
         * Absolute values are used, so width -4 and height 3 give 3.
         */
        @JvmStatic
        fun getMinDimension(a: Long): Float {
            return Math.min(Math.abs(getWidth(a)), Math.abs(getHeight(a)));
        }

        @JvmStatic
        fun getWidth(packedValue: Long): Float {
            if (packedValue == Unspecified) {
                throw (IllegalStateException("Size is unspecified"));
            };
            return Float.fromBits(packedValue.shr(32).toInt());
        }

        /**
         * Zero or negative sides count as empty; a NaN side that is not Unspecified compares false
         * and is not empty.
         */
        @JvmStatic
        fun isEmpty(a: Long): Boolean {
            return getWidth(a) <= 0.0f || getHeight(a) <= 0.0f;
        }

        @JvmStatic
        fun toDisplayString(a: Long): String {
            return if (a == Unspecified) {
                "Size.Unspecified";
            } else {
                "Size(" + FloatFormatter.format(getWidth(a)) + ", " + FloatFormatter.format(getHeight(a)) + ')';
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other is Size2) {
            val otherValue = other.packedValue
            return packedValue == otherValue
        }
        return false;
    }

    override fun hashCode(): Int {
        return packedValue.hashCode();
    }

    override fun toString(): String {
        return toDisplayString(packedValue);
    }
}

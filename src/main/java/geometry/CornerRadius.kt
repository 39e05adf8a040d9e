/*
 * Reads and prints corner radii through Offset's getters, since create packs them the way Offset
 * reads them.
 */
package geometry

/**
 * A corner's radii packed into one Long by [CornerRadiusFactory.create]: x in the high 32 bits, y in
 * the low 32 bits.
 */
object CornerRadius {
    @JvmField
    val Zero: Long = CornerRadiusFactory.create(0.0f, 0.0f)

    @JvmStatic
    fun getX(packedValue: Long): Float = Offset.getX(packedValue)

    @JvmStatic
    fun getY(packedValue: Long): Float = Offset.getY(packedValue)

    /**
     * Compares the packed Longs, so this is equality of bits, not float equality of the radii.
     */
    @JvmStatic
    fun isSame(a: Long, b: Long): Boolean = a == b

    /**
     * Equal radii print as circular: (2f, 2f) gives "CornerRadius.circular(2.0)", while (2f,
     * 3.25f) gives "CornerRadius.elliptical(2.0, 3.3)".
     */
    @JvmStatic
    fun toDisplayString(packedValue: Long): String {
        val x = getX(packedValue)
        val y = getY(packedValue)
        return if (x == y) {
            "CornerRadius.circular(" + FloatFormatter.format(x) + ')'
        } else {
            "CornerRadius.elliptical(" + FloatFormatter.format(x) + ", " + FloatFormatter.format(y) + ')'
        }
    }
}

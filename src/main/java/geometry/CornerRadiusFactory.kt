/*
 * Delegates to OffsetHelper.packOffset, so radii share the bit layout that Offset unpacks.
 */
package geometry

/**
 * Packs a corner's x and y radii into the Long that [CornerRadius] reads.
 */
object CornerRadiusFactory {
    @JvmStatic
    fun create(x: Float, y: Float): Long = OffsetHelper.packOffset(x, y)
}

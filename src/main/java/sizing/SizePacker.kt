/*
 * Delegates to OffsetHelper.packOffset, and @JvmStatic lets Java call SizePacker.pack without
 * INSTANCE.
 */
package sizing

import geometry.OffsetHelper

/**
 * Packs a width and a height into the Long that geometry.Size2 reads: width in the high 32 bits,
 * height in the low 32 bits.
 */
object SizePacker {
    @JvmStatic
    fun pack(width: Float, height: Float): Long = OffsetHelper.packOffset(width, height)
}

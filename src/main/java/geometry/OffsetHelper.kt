package geometry

import app.startup.AppDelegateRef
import com.drasavik.application.MainApplication

/**
 * Offsets are Longs with x in the high 32 bits and y in the low 32 bits, each holding raw float
 * bits.
 */
object OffsetHelper {
    @JvmField
    var cloudDelegate: AppDelegateRef? = null
    @JvmField
    var application: MainApplication? = null

    /**
     * Packs [x] into the high 32 bits and [y] into the low 32 bits of a single Long offset.
     */
    @JvmStatic
    fun packOffset(x: Float, y: Float): Long {
        val packedX = x.toRawBits().toLong() shl 32
        // The mask is needed because toLong() sign-extends. Without it, a y with its sign bit set
        // would fill the high half with ones and overwrite x.
        val packedY = y.toRawBits().toLong() and 0xFFFFFFFF
        return packedX or packedY
    }

    /**
     * Returns true if both components of the packed offset are finite. Finite values are those
     * that are not NaN (see [Float.isNaN]) or Infinity (see [Float.isInfinite]).
     */
    @JvmStatic
    fun isFiniteOffset(packedValue: Long): Boolean {
        // y is read only after x passes. A NaN or infinite value in either component gives false.
        val x = Offset.getX(packedValue)
        if (!x.isInfinite() && !x.isNaN()) {
            val y = Offset.getY(packedValue)
            if (!y.isInfinite() && !y.isNaN()) {
                return true
            }
        }
        return false;
    }
}

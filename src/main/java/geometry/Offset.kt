/*
 * Unpacks two floats from one Long; toInt keeps the selected 32 bits exactly, so halves 0x3F800000
 * and 0x40000000 read back as 1.0f and 2.0f.
 */
package geometry

/**
 * Reads the parts of an offset packed by [OffsetHelper.packOffset]: x from the high 32 bits, y
 * from the low 32 bits, each as raw float bits.
 */
object Offset {
    @JvmStatic
    fun getX(packedValue: Long): Float = Float.fromBits((packedValue shr 32).toInt())

    @JvmStatic
    fun getY(packedValue: Long): Float = Float.fromBits((packedValue and 0xFFFFFFFF).toInt())
}

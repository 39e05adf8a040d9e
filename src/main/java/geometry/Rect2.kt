package geometry

data class Rect2(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    /**
     * The distance between the left and right edges of this rectangle.
     */
    fun width(): Float = right - left

    /**
     * The distance between the top and bottom edges of this rectangle.
     */
    fun height() = bottom - top

    /**
     * The midpoint is left plus half the width, packed as x high and y low. For example, left 10
     * and right 30 gives x = 20.
     */
    fun center(): Long = OffsetHelper.packOffset(width() / 2 + left, height() / 2 + top)

    fun translate(dx: Float, dy: Float): Rect2 {
        return Rect2(left + dx, top + dy, right + dx, bottom + dy)
    }

    /**
     * x is added to left and right, and y to top and bottom, so width and height stay the same.
     */
    fun shiftBy(offset: Long): Rect2 = Rect2(Offset.getX(offset) + left, Offset.getY(offset) + top,
        Offset.getX(offset) + right, Offset.getY(offset) + bottom)

    override fun toString(): String {
        return "Rect.fromLTRB(" + FloatFormatter.format(left) + ", " + FloatFormatter.format(top) + ", " +
            FloatFormatter.format(right) + ", " + FloatFormatter.format(bottom) + ")"
    }

    companion object {
        /**
         * A rectangle with left, top, right, and bottom edges all at zero.
         */
        @JvmField
        val Zero =
            Rect2(0.0f, 0.0f, 0.0f, 0.0f)
    }
}

package geometry

/**
 * A rounded rectangle which also includes radius information for each corner.
 */
data class RoundRect(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val topLeftRadius: Long,
    val topRightRadius: Long,
    val bottomRightRadius: Long,
    val bottomLeftRadius: Long,
) {

    companion object {
        /**
         * The created value is discarded. Only side effects of these calls, if any, take place
         * when the companion loads.
         */
        init {
            // evaluated once when the class loads; the result is not kept
            val zero = CornerRadius.Zero
            CornerRadiusFactory.create(CornerRadius.getX(zero), CornerRadius.getY(zero))
        }
    }

    /**
     * The distance between the left and right edges of this rectangle.
     */
    val width: Float
        get() = right - left

    /**
     * The distance between the top and bottom edges of this rectangle.
     */
    val height: Float
        get() = bottom - top

    /**
     * The edge string is built once and reused by all three output forms.
     */
    override fun toString(): String {
        val rect = FloatFormatter.format(left) + ", " + FloatFormatter.format(top) + ", " +
            FloatFormatter.format(right) + ", " + FloatFormatter.format(bottom)
        val topLeft = topLeftRadius
        val topRight = topRightRadius
        val sameTop = CornerRadius.isSame(topLeft, topRight)
        val bottomRight = bottomRightRadius
        val bottomLeft = bottomLeftRadius
        // The short forms apply only when all four corners match. The check chains topLeft,
        // topRight, bottomRight, bottomLeft, so it relies on isSame being transitive.
        if (sameTop && CornerRadius.isSame(topRight, bottomRight) && CornerRadius.isSame(bottomRight, bottomLeft)) {
            // One radius is printed only when x equals y. For example, x 4 and y 4 gives radius=4,
            // while x 4 and y 2 gives x=4, y=2.
            if (CornerRadius.getX(topLeft) == CornerRadius.getY(topLeft)) {
                return "RoundRect(rect=" + rect + ", radius=" + FloatFormatter.format(CornerRadius.getX(topLeft)) + ')'
            }
            return "RoundRect(rect=" + rect + ", x=" + FloatFormatter.format(CornerRadius.getX(topLeft)) +
                ", y=" + FloatFormatter.format(CornerRadius.getY(topLeft)) + ')'
        }
        // When the corners differ, each corner is printed with its own display string.
        return "RoundRect(rect=" + rect + ", topLeft=" + CornerRadius.toDisplayString(topLeft) +
            ", topRight=" + CornerRadius.toDisplayString(topRight) +
            ", bottomRight=" + CornerRadius.toDisplayString(bottomRight) +
            ", bottomLeft=" + CornerRadius.toDisplayString(bottomLeft) + ')'
    }
}

/*
 * Computes how far to move a line horizontally so that an ellipsized line shows its ellipsis
 * within the layout width. One method handles left-to-right lines that start left of zero, and the
 * other handles right-to-left lines that end past the layout width. Each returns 0 when its case
 * does not apply, so callers can sum both.
 */
package textlayout

import android.graphics.Paint
import android.text.Layout

/**
 * Utility class to handle layout where there is an ellipsis in a line.
 */
object EllipsisLayoutUtils {

    /**
     * @return The amount to shift the leading margin of a span by.
     */
    @JvmStatic
    fun getEllipsisLeftShift(layout: Layout, lineNumber: Int, textPaint: Paint): Float {
        // Applies only to ellipsized left-to-right lines whose left edge is negative.
        val left = layout.getLineLeft(lineNumber)
        if (layout.getEllipsisCount(lineNumber) <= 0 ||
            layout.getParagraphDirection(lineNumber) != 1 ||
            left >= 0.0f
        ) {
            return 0.0f
        }

        val lineStart = layout.getLineStart(lineNumber)
        val ellStart = layout.getPrimaryHorizontal(lineStart + layout.getEllipsisStart(lineNumber))
        // Shift is the span from line left to the ellipsis plus the ellipsis width. With left -20,
        // ellipsis start at 60, ellipsis width 10 and layout width 100, shift is 90. That gives 20
        // + 10/2 = 25 when centered, and (100 − 90) + 20 = 30 otherwise.
        val shift = (ellStart - left) + textPaint.measureText("…")

        return if (layout.getParagraphAlignment(lineNumber) == Layout.Alignment.ALIGN_CENTER) {
            val dw = layout.width.toFloat() - shift
            Math.abs(left) + dw / 2
        } else {
            (layout.width - shift) + Math.abs(left)
        }
    }

    /**
     * @return The amount to shift the leading margin of a span by.
     */
    @JvmStatic
    fun getEllipsisRightShift(layout: Layout, lineNumber: Int, textPaint: Paint): Float {
        // Applies only to ellipsized right-to-left lines whose right edge passes the layout width.
        if (layout.getEllipsisCount(lineNumber) <= 0 ||
            layout.getParagraphDirection(lineNumber) != -1 ||
            layout.width >= layout.getLineRight(lineNumber)
        ) {
            return 0f
        }
        val lineStart = layout.getLineStart(lineNumber)
        val ellStart = layout.getPrimaryHorizontal(lineStart + layout.getEllipsisStart(lineNumber))
        // With line right 120, ellipsis start 40, ellipsis width 10 and width 100, shift is 90.
        // That gives −20 − 5 = −25 when centered, and −20 − 10 = −30 otherwise.
        val shift = (layout.getLineRight(lineNumber) - ellStart) + textPaint.measureText("…")

        return if (layout.getParagraphAlignment(lineNumber) == Layout.Alignment.ALIGN_CENTER) {
            (layout.width - layout.getLineRight(lineNumber)) - (layout.width.toFloat() - shift) / 2
        } else {
            (layout.width - layout.getLineRight(lineNumber)) - (layout.width - shift)
        }
    }
}

/*
 * Moves the canvas horizontally before the last line is drawn, when that line is ellipsized, using
 * the shifts from EllipsisLayoutUtils. The left and right shifts need opposite paragraph
 * directions, so at most one is nonzero and their sum is that shift.
 */
package textlayout

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

/**
 * [LeadingMarginSpan] that shifts the canvas of the last line of a paragraph
 * by the amount needed for the ellipsis in that line.
 */
class EllipsisMarginSpan : LeadingMarginSpan {
    override fun drawLeadingMargin(
        c: Canvas?, p: Paint?, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence?, start: Int, end: Int, first: Boolean, layout: Layout?
    ) {
        if (layout == null) return

        val paint = p ?: return
        val lineIndex = layout.getLineForOffset(start)
        // Only the layout's final line is shifted.
        if (lineIndex != layout.lineCount - 1) return
        if (layout.getEllipsisCount(lineIndex) <= 0) return
        val sLeft = EllipsisLayoutUtils.getEllipsisLeftShift(
            layout,
            lineIndex,
            paint
        )
        val sRight = EllipsisLayoutUtils.getEllipsisRightShift(
            layout,
            lineIndex,
            paint
        )
        val shift = sRight + sLeft
        if (shift == 0f) return
        // Throws if the canvas is null while a shift is needed.
        c!!.translate(shift, 0f)
    }

    /**
     * Reserves no margin, so line widths are unaffected.
     */
    override fun getLeadingMargin(first: Boolean): Int = 0


}

/*
 * A layout modifier node that measures its child with the incoming constraints unchanged and
 * reports the child's own width and height. Placement is delegated to a SizedLayoutBlock that gets
 * this node, the placeable and the scope. measure itself never reads the fraction or matchParent
 * fields.
 */
package app.layout

import androidx.compose.ui.Modifier

import collections.EmptyMap

import measure.Measurable
import measure.MeasureResult

import node.LayoutModifierNode
import node.MeasureScope

class SizedLayoutNode : Modifier.Node(), LayoutModifierNode {

    @JvmField
    var widthFraction = 0f
    @JvmField
    var heightFraction = 0f
    @JvmField
    var matchParent = false

    override fun measure(measureScope: MeasureScope, measurable: Measurable, constraints: Long): MeasureResult {
        val placeable = measurable.measure(constraints)
        val width = placeable.width
        val height = placeable.height
        return measureScope.layout(width, height, EmptyMap.INSTANCE, SizedLayoutBlock(this, placeable, measureScope))
    }
}

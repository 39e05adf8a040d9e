/*
 * Keeps one window insets type's current Insets and visibility in snapshot state. update writes
 * both from a WindowInsetsCompat, and the size queries and toString read the stored Insets back.
 * Two instances are equal exactly when their index matches.
 */
package app.layout

import androidx.compose.runtime.l_2

import font.file.Insets

import node.MeasureScope

import runtime.MutableState
import runtime.SnapshotState

import unit.LayoutDirection

import view.WindowInsetsCompat

class IntrinsicSizeState(
    @JvmField val index: Int,
    @JvmField val name: String
) : IntrinsicSizeMeasurable {

    @JvmField
    val sizeState: MutableState = l_2.d(Insets.NONE)
    @JvmField
    val visibleState: MutableState = l_2.d(true)

    /**
     * The four queries map to one edge each: minWidth returns left, maxWidth returns right,
     * minHeight returns bottom and maxHeight returns top. The layout direction is ignored.
     */
    override fun minWidth(measureScope: MeasureScope, scope: LayoutDirection): Int = getSizeState().left

    override fun minHeight(measureScope: MeasureScope): Int = getSizeState().bottom

    override fun maxWidth(measureScope: MeasureScope, scope: LayoutDirection): Int = getSizeState().right

    override fun maxHeight(measureScope: MeasureScope): Int = getSizeState().top

    fun getSizeState(): Insets = (sizeState as SnapshotState).getValue() as Insets

    /**
     * Equality ignores name and both states and compares only index, which is what hashCode
     * returns.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is IntrinsicSizeState && index == other.index
    }

    fun update(windowInsets: WindowInsetsCompat, types: Int) {
        // A types value of 0 always updates. Otherwise index must share a bit with types: index 2
        // with types 3 updates, and index 2 with types 1 returns early.
        if (types != 0 && (types and index) == 0) return
        (sizeState as SnapshotState).setValue(windowInsets.impl.getInsets(index))
        (visibleState as SnapshotState).setValue(windowInsets.impl.isVisible(index))
    }

    override fun hashCode(): Int = index

    override fun toString(): String =
        "${name}(${getSizeState().left}, ${getSizeState().top}, ${getSizeState().right}, ${getSizeState().bottom})"
}

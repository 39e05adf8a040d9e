/*
 * Declares four size queries against a MeasureScope; only the width queries also take a
 * LayoutDirection.
 */
package app.layout

import node.MeasureScope

import unit.LayoutDirection

interface IntrinsicSizeMeasurable {

    fun minWidth(measureScope: MeasureScope, scope: LayoutDirection): Int

    fun minHeight(measureScope: MeasureScope): Int

    fun maxWidth(measureScope: MeasureScope, scope: LayoutDirection): Int

    fun maxHeight(measureScope: MeasureScope): Int
}

/*
 * Handles share one InsetsHolder use count. Each dispose decrements it, and only the dispose that
 * brings it to zero removes the insets listener, animation callback and attach listener from the
 * view.
 */
package app.layout

import android.view.View

import runtime.DisposableResult

import view.ViewCompat

class ViewDisposableHandle(
    @JvmField val owner: InsetsHolder,
    @JvmField val view: View
) : DisposableResult {

    override fun dispose() {
        owner.useCount--
        if (owner.useCount == 0) {
            ViewCompat.Impl.setOnApplyWindowInsetsListener(view, null)
            ViewCompat.setWindowInsetsAnimationCallback(view, null)
            view.removeOnAttachStateChangeListener(owner.attachListener)
        }
    }
}

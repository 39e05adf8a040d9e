/*
 * Defers adding a FirstDrawListener until its view is attached to a window. On attach, it adds the
 * owner as a draw listener on the view's tree observer and then unregisters itself. On detach, it
 * only unregisters itself, so the owner is never added after that.
 */
package app.view;

import android.view.View;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final FirstDrawListener owner;

    public AttachStateListener(FirstDrawListener owner_) {
        this.owner = owner_;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View v) {
        v.getViewTreeObserver().addOnDrawListener(this.owner);
        v.removeOnAttachStateChangeListener(this);
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View v) {
        v.removeOnAttachStateChangeListener(this);
    }
}

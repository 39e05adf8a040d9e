/*
 * Takes a FirstDrawListener off the stored view's tree observer when a global layout pass fires.
 * FirstDrawListener registers this listener from its first onDraw.
 */
package app.view;

import android.view.View;
import android.view.ViewTreeObserver;

public final class GlobalLayoutRemover implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FirstDrawListener owner;
    public final View view;

    public GlobalLayoutRemover(FirstDrawListener owner_, View view_) {
        this.owner = owner_;
        this.view = view_;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        this.view.getViewTreeObserver().removeOnDrawListener(this.owner);
    }
}

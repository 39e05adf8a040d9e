/*
 * Dismiss listener for a PopupWindow whose callback does nothing.
 */
package app.ui;

import android.widget.PopupWindow;

public final class NoOpDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public final void onDismiss() {
        // No action on dismiss.
    }
}

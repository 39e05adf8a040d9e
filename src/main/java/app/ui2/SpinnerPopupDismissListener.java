/*
 * When the sort popup closes, resets the spinner arrows that SpinnerClickListener turned upward,
 * through the popup listener's owner; without a listener nothing happens.
 */
package app.ui2;

import android.widget.PopupWindow;

public final class SpinnerPopupDismissListener implements PopupWindow.OnDismissListener {
    public final SortPopupWindow popup;

    public SpinnerPopupDismissListener(SortPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        SortTypeListener l = popup.listener;
        if (l != null) {
            l.owner.state.spinnerLayout.resetArrows();
        }
    }
}

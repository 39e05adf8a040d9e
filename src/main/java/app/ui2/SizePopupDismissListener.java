/*
 * On any dismissal of the size filter popup, asks the listener's owner to reset its spinner
 * arrows; with no listener set nothing happens.
 */
package app.ui2;

import android.widget.PopupWindow;

public final class SizePopupDismissListener implements PopupWindow.OnDismissListener {
    public final FileSizeFilterPopup popup;

    public SizePopupDismissListener(FileSizeFilterPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        SizeFilterListener l = popup.listener;
        if (l != null) {
            l.owner.state.spinnerLayout.resetArrows();
        }
    }
}

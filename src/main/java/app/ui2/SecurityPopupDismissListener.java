/*
 * Dismiss listener for the security-question popup; its handler reads
 * SecurityQuestionView.DEFAULT_INDEX and changes no state.
 */
package app.ui2;

import android.widget.PopupWindow;

import com.drasavik.main.ui.view.SecurityQuestionView;

public final class SecurityPopupDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {
        final int defaultIndex = SecurityQuestionView.DEFAULT_INDEX;
    }
}

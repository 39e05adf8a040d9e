/*
 * Layout listener for the feedback screen that scrolls the scroll view to its bottom when the
 * observed view's bottom edge moves up while the contact field has focus.
 */
package feedback.listener;

import android.view.View;

import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final AdvancedFeedbackActivity activity;

    public LayoutChangeListener(AdvancedFeedbackActivity advancedFeedbackActivity) {
        this.activity = advancedFeedbackActivity;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        AdvancedFeedbackActivity advancedFeedbackActivity = this.activity;
        // An unchanged or growing bottom returns early; e.g. oldBottom 1800 with bottom 1800 does
        // not scroll, while bottom 1200 may.
        if (bottom >= oldBottom) {
            return;
        }
        // The layout shrank: scroll down while the email field has focus
        if (advancedFeedbackActivity.contactInput.isFocused()) {
            // 130 is View.FOCUS_DOWN, so fullScroll jumps to the bottom.
            advancedFeedbackActivity.scrollView.fullScroll(130);
        }
    }
}

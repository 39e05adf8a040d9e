/*
 * Click listener shared by three screens, with behaviour chosen by type code. Code 0 flips the
 * selected state of the feedback activity's check view, 1 steps the floating player back and
 * schedules a seek, and any other code closes the image preview. The target must match the class
 * each code expects, or the cast throws ClassCastException.
 */
package feedback.listener;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import app.adapters.EventTracker;

import analytics.AnalyticsTracker;

import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;
import com.drasavik.main.ui.activity.PreviewImageActivity;

import evtanex.EvtaNexPlayManager;
import evtanex.EvtaNexWidgetController;

public final class SwitchClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public SwitchClickListener(Object object, int type) {
        this.type = type;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0: {
                ImageView checkboxImageView = ((AdvancedFeedbackActivity) target).checkView;
                checkboxImageView.setSelected(!checkboxImageView.isSelected());
                return;
            }
            case 1: {
                EvtaNexWidgetController evtaNexWidgetController = (EvtaNexWidgetController) target;
                EvtaNexPlayManager evtaNexPlayManager = evtaNexWidgetController.enlargeToggle.owner;
                // Steps back by 10 seconds: the seek posted below subtracts lastSeekTime.
                evtaNexPlayManager.lastSeekTime += 10000L;
                evtaNexPlayManager.showWidget(false);
                Handler handler = evtaNexPlayManager.mainHandler;
                // Clearing all pending callbacks on the main handler means rapid taps leave only
                // the latest delayed seek. Each tap still adds 10000 ms to lastSeekTime, so three
                // quick taps step back 30 seconds in one seek 500 ms after the last tap. Any other
                // pending work on that handler is dropped too.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new androidx.activity.i_2(evtaNexWidgetController.enlargeToggle, 2), 500L);
                EventTracker.trackEvent("result", "backward", AnalyticsTracker.getInstance(), "click_fast_forward_in_float");
                return;
            }
            default: {
                PreviewImageActivity activity = (PreviewImageActivity) target;
                activity.finish();
                return;
            }
        }
    }
}

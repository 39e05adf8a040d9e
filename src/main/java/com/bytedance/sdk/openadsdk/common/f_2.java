// The app's own merged class under the Pangle SDK package: only the cases its callers use.
package com.bytedance.sdk.openadsdk.common;

import android.os.Handler;
import android.view.View;

import analytics.AnalyticsTracker;
import app.adapters.EventTracker;
import evtanex.EvtaNexPlayManager;
import evtanex.EvtaNexWidgetController;

/**
 * Click listener with a target and a kind; only kind 1 acts.
 */
public class f_2 implements View.OnClickListener {
    public Object first;
    public int kind;

    public f_2(Object p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void onClick(View v) {
        // 1: the forward button of the floating window skips ahead by 10 seconds: the seek posted
        // below subtracts lastSeekTime from the position, so the step is negative.
        if (kind == 1) {
            EvtaNexWidgetController controller = (EvtaNexWidgetController) first;
            EvtaNexPlayManager playManager = controller.enlargeToggle.owner;
            // Each click subtracts another 10000; two clicks within 500 ms bring a lastSeekTime of
            // 0 to -20000, and only one seek is posted.
            playManager.lastSeekTime -= 10000L;
            playManager.showWidget(false);
            Handler handler = playManager.mainHandler;
            // Removes every pending callback and message on mainHandler, not only an earlier seek,
            // so the seek runs 500 ms after the last click.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new androidx.activity.i_2(controller.enlargeToggle, 2), 500L);
            // Logs the click as a fast-forward event through the shared AnalyticsTracker.
            EventTracker.trackEvent("result", "forward", AnalyticsTracker.getInstance(), "click_fast_forward_in_float");
        }
    }
}

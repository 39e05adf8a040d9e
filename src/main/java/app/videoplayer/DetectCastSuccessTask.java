/*
 * Logs a successful cast-device detection as an analytics event with no parameters.
 */
package app.videoplayer;

import analytics.AnalyticsTracker;

public final class DetectCastSuccessTask implements Runnable {
    @Override
    public final void run() {
        AnalyticsTracker.getInstance().trackEvent("detect_cast_device_success", null);
    }
}

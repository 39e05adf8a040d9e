/*
 * A Runnable that records a "visit_ins_login_failed" analytics event, with the captured integer as
 * its "error_code" parameter.
 */
package app.download.ui;

import analytics.AnalyticsTracker;
import browser.DetectUrlTracker;

import java.util.HashMap;

public final class LoginFailedTracker implements Runnable {
    public final /* synthetic */ int f$0;

    public /* synthetic */ LoginFailedTracker(int i) {
        this.f$0 = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DetectUrlTracker.getInstance().getClass();
        AnalyticsTracker instance = AnalyticsTracker.getInstance();
        HashMap<String, Object> hashMap = new HashMap<>();
        // The code is sent as a string; for example, 3 becomes "3".
        hashMap.put("error_code", String.valueOf(this.f$0));
        instance.trackEvent("visit_ins_login_failed", hashMap);
    }
}

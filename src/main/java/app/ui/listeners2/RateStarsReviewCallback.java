/*
 * Receives the outcome of the platform in-app review request. Success stores rate_never_show as
 * true, logs it and tracks a success event. Failure logs the error, tracks a failure event and
 * opens the app's own star-rating screen instead.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import app.adapters.EventTracker;
import app.review.InAppReviewHelper.ReviewCallback;
import app.support.ConfigPrefs;
import analytics.AnalyticsTracker;

import com.drasavik.main.ui.activity.RateStartsActivity;

public final class RateStarsReviewCallback implements ReviewCallback {
    public final Context appContext;
    public final Activity activity;

    public RateStarsReviewCallback(Activity activity, Context appContext) {
        this.appContext = appContext;
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        // The flag is written through the application context, which stays valid whatever state
        // the activity is in.
        ConfigPrefs.prefs.putBoolean(this.appContext.getApplicationContext(), "rate_never_show", true);
        RateStartsActivity.LOG.debug("Play in-app review flow finished (success task; UI may be hidden by Play quota)");
        EventTracker.trackEvent("result", "success", AnalyticsTracker.getInstance(), "RateStarPlayReview");
    }

    @Override
    public final void onFailure(@Nullable Exception e) {
        RateStartsActivity.LOG.error("Play in-app review failed, fallback to self rate UI", e);
        EventTracker.trackEvent("result", "fail", AnalyticsTracker.getInstance(), "RateStarPlayReview");
        Activity activity = this.activity;
        Context ctx;
        // The rating screen is started from the activity while it is alive, and from the
        // application context once the activity is finishing or destroyed, so a late failure never
        // uses a dead activity as its context.
        if (activity.isFinishing() || activity.isDestroyed()) {
            ctx = this.appContext.getApplicationContext();
        } else {
            ctx = activity;
        }
        RateStartsActivity.startRateStarsActivity(ctx);
    }
}

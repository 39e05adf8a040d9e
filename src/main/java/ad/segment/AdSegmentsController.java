/*
 * Tracks interstitial impressions and keeps a running revenue sum, an impression count and the
 * first-impression time, both in memory and in AdSegmentPrefs. It picks an eCPM segment once the
 * configured count or duration is reached. impressionListener drives the flow: each interstitial
 * impression updates the state, then calls selectSegment. selectSegment averages revenue per
 * impression, takes the first segment whose threshold that average exceeds, saves its name, resets
 * the state and notifies the listener. loadSavedSegment restores a segment from the saved name.
 * state, config, context and listener are read directly, so they must be set before impressions
 * arrive or a saved segment is loaded.
 */
package ad.segment;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import ads5.AdEventListener;
import ads2.AdRevenue;
import ads.interstitial.AdDirector.AdSegmentListener;
import adtypes.AdType;
import app.log.Logger2;

import java.util.Collections;
import java.util.List;

/**
 * Assigns an eCPM segment from the average revenue of interstitial impressions.
 */
public final class AdSegmentsController {

    public static final Logger2 LOG = new Logger2("AdSegmentsController");

    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    public static volatile AdSegmentsController instance;

    /**
     * Mirrors three prefs keys: interstitial_begin_time, interstitial_revenue_sum and
     * interstitial_impression_count.
     */
    public static final class SegmentState {

        public long beginTime;
        public double revenueSum;
        public int impressionCount;

        /**
         * Only non-zero fields are written back, so prefs that are already cleared are not
         * rewritten. revenueSum is cleared only when it is above 0.000001, so a smaller sum is
         * left as it is.
         */
        public final void reset(Context context) {
            if (beginTime != 0L) {
                beginTime = 0L;
                AdSegmentPrefs.prefs.putLong(
                        context, "interstitial_begin_time", beginTime);
            }
            if (impressionCount != 0) {
                impressionCount = 0;
                // putInt takes the value before the key, unlike putLong and putDouble.
                AdSegmentPrefs.prefs.putInt(
                        context, impressionCount, "interstitial_impression_count");
            }
            if (revenueSum > 0.000001D) {
                revenueSum = 0D;
                AdSegmentPrefs.prefs.putDouble(
                        context, "interstitial_revenue_sum", revenueSum);
            }
        }
    }

    public SegmentState state;
    public SegmentConfig config;

    public AdSegment currentSegment;
    public Context context;
    public AdSegmentListener listener;

    public final AdEventListener impressionListener = new AdEventListener() {

        @Override
        public void onAdImpression(@NonNull AdRevenue adRevenue) {
            final AdType adType = AdType.valueOf(adRevenue.adType);
            if (adType != AdType.Interstitial) {
                return;
            }
            // With no mode or no segments, impressions are not counted at all.
            if (!config.isEnabled()) {
                return;
            }

            // Despite its name, now holds the begin time. Only the first counted impression stamps
            // it, so a duration is measured from that impression.
            long now = state.beginTime;
            if (now <= 0L) {
                now = System.currentTimeMillis();
                state.beginTime = now;
                AdSegmentPrefs.prefs.putLong(
                        context, "interstitial_begin_time", now);
            }

            // Each field is written through to prefs as soon as it changes.
            state.revenueSum += adRevenue.revenue;
            AdSegmentPrefs.prefs.putDouble(
                    context, "interstitial_revenue_sum", state.revenueSum);

            state.impressionCount++;
            AdSegmentPrefs.prefs.putInt(
                    context, state.impressionCount, "interstitial_impression_count");
            if ("count".equals(config.mode)) {
                // With count 3, the third impression triggers selection. If no segment matches,
                // the state is not reset, so every later impression selects again.
                if (state.impressionCount >= config.count) {
                    selectSegment(AdSegmentsController.this);
                } else {
                    LOG.debug("Impression count does NOT meet requirement, count: "
                        + state.impressionCount + ", threshold: " + config.count);
                }

            } else if ("duration".equals(config.mode)) {
                // With the default 86,400,000 ms, an impression 25 hours after the first gives
                // 90,000,000 ms and triggers selection. The first impression itself gives about 0
                // ms.
                final long duration = System.currentTimeMillis() - now;
                if (duration >= config.duration) {
                    selectSegment(AdSegmentsController.this);
                } else {
                    LOG.debug("Duration does NOT meet requirement, duration: "
                        + duration + ", threshold: " + config.duration);
                }

            } else {
                LOG.debug("Unknown adSegmentMode: " + config.mode);
            }
        }
    };

    /**
     * Returns null without touching currentSegment when no name is saved. A saved name that
     * matches no configured segment clears both currentSegment and the saved name. Names are
     * compared exactly.
     */
    public final AdSegment loadSavedSegment() {

        final String savedName = AdSegmentPrefs.prefs.getString(context, "segment_name", null);
        if (TextUtils.isEmpty(savedName)) {
            return null;
        }

        // only apply the saved name.
        final List<AdSegment> segments = Collections.unmodifiableList(this.config.segments);
        AdSegment adSegment = null;
        for (AdSegment segment : segments) {
            if (savedName.equals(segment.name)) {
                adSegment = segment;
                break;
            }
        }

        if (adSegment != null) {

            LOG.debug("Found segment, name: "
                    + adSegment.name
                    + ", ecpmThreshold: "
                    + adSegment.ecpmThreshold);

            currentSegment = adSegment;

        } else {

            LOG.debug("Do not find segment");

            currentSegment = null;
            AdSegmentPrefs.prefs.putString(context, "segment_name", null);
        }

        return adSegment;
    }


    public static void selectSegment(AdSegmentsController thiz) {
        // Averages revenue over impressions and compares the result directly with the thresholds.
        // From the listener, impressionCount is at least 1 here. For example, a sum of 9 over 3
        // impressions gives 3.
        final double ecpm = thiz.state.revenueSum  / thiz.state.impressionCount;
        final List<AdSegment> segments = Collections.unmodifiableList(thiz.config.segments);

        // select from high to low
        AdSegment segment = null;
        // This relies on the loader's descending order. With thresholds 5, 2 and 0.5, an average
        // of 3 picks 2. Because the test is strictly greater, an average of exactly 2 falls
        // through to 0.5.
        for (AdSegment s : segments) {
            if (ecpm > s.ecpmThreshold) {
                segment = s;
                break;
            }
        }

        final AdSegment pre = thiz.currentSegment;
        if (segment != null) {
            LOG.debug("Found segment, name: " + segment.name + ", ecpmThreshold: " + segment.ecpmThreshold);
            thiz.currentSegment = segment;
            // The saved name is what loadSavedSegment later restores.
            AdSegmentPrefs.prefs.putString(thiz.context, "segment_name", segment.name);

            // reset state
            thiz.state.reset(thiz.context);

            // The listener is told even when the same segment is chosen again.
            thiz.listener.onSegmentChanged(pre, segment);

        } else {
            LOG.debug("Do not find segment");
            // With no match, the segment and its saved name are cleared, but the state is kept, so
            // counting continues.
            thiz.currentSegment = null;
            AdSegmentPrefs.prefs.putString(thiz.context, "segment_name", null);

            thiz.listener.onSegmentChanged(pre, null);
        }
    }

    public static AdSegmentsController getInstance() {

        // The first check avoids locking once the instance exists. The second check stops two
        // threads from each creating one.
        if (instance == null) {
            synchronized (AdSegmentsController.class) {
                if (instance == null) {
                    instance = new AdSegmentsController();
                }
            }
        }

        return instance;
    }
}

/*
 * A single instance, created eagerly and reached through getInstance, holds the placement
 * listeners. onAppOpenFailed only writes a debug log with the ad type, placement and reason.
 */
package adcore;

import java.util.ArrayList;

import adtypes.AdType;
import app.log.Logger2;

/**
 * Collects ad placement feedback: the listeners of ready placements and the reasons ads were not
 * shown.
 */
public final class FeedbackManager {

    public static final Logger2 logger = new Logger2("AdFeedback");
    private static final FeedbackManager instance = new FeedbackManager();

    /** The listeners told of placements that are ready. */
    public static final class PlacementCallbacks {
        public final ArrayList<AdStateListener> listeners = new ArrayList<>();
    }

    public final PlacementCallbacks placementCallbacks = new PlacementCallbacks();

    public static FeedbackManager getInstance() {
        return instance;
    }

    public void onAppOpenFailed(AdType adType, String placement, String reason) {
        logger.debug("Failed to show, adType: " + adType + ", placement: " + placement + ", reason: " + reason);
    }
}

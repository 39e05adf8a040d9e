/*
 * Keeps one process-wide list of ad responses, guarded by a single lock, and answers lookups
 * against request parameters. getIdleResponses returns the best-priced Idle matches, up to a
 * retain limit. takeResponse picks the highest-priced unshown Idle match, may first reclaim a Busy
 * one, marks the pick Busy and cached, and moves it to the end of the list. removeResponse
 * uncaches and drops an entry, and buildParams lists price and id pairs for matches. Per-ad-type
 * placement controls set the retain limit, and 2 is used when none is positive.
 */
package io.bidmachine;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bidmachine2.ParamsProvider;
import app.download.ui.ActivityResultVisibilityListener;
import app.download.ui.SubtitleSelectListener;

import executor.ExecutorUtils;

import io.bidmachine.protobuf.AdCachePlacementControl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class AdResponseCache implements ParamsProvider {

    /**
     * Volatile so the double-checked read in getInstance sees a fully built cache.
     */
    public static volatile AdResponseCache instance;
    /**
     * Every read or change of responses in this class, and the insert in AdResponseListener,
     * synchronizes on this object.
     */
    public final Object lock = new Object();
    /**
     * Taken and newly stored responses are appended, so the first Busy entry a scan meets is the
     * one appended earliest.
     */
    public final ArrayList responses = new ArrayList();
    /**
     * Keyed by ad type name; shared by all instances and read without the list lock.
     */
    public static final ConcurrentHashMap placementControls = new ConcurrentHashMap();

    @NonNull
    public final List<AdResponse> getIdleResponses(@NonNull AdRequestParameters parameters) {
        synchronized (lock) {
            ArrayList idleResponses = new ArrayList();
            ArrayList allResponses = this.responses;
            for (Object item : allResponses) {
                AdResponse response = (AdResponse) item;
                if (response.getStatus() == EventType.Idle &&
                        parameters.isParametersMatched(response.getAdRequestParameters())) {
                    idleResponses.add(response);
                }
            }

            if (!idleResponses.isEmpty()) {
                // Example: five Idle matches and no control give the two highest-priced ones; a
                // max retain count of 3 gives three.
                Collections.sort(idleResponses, new PriceDescendingComparator());
                AdCachePlacementControl placementControl = (AdCachePlacementControl) placementControls.get(parameters.getAdsType().getName());
                int maxRetainCount = placementControl != null ? placementControl.getMaxRetainCount() : 0;
                return idleResponses.subList(0, Math.min((maxRetainCount > 0 ? maxRetainCount : 2), idleResponses.size()));
            }

            return idleResponses;
        }
    }

    @Nullable
    public final AdResponse takeResponse(@NonNull AdRequestParameters parameters) {
        AdResponse bestMatch = null;
        AdResponse fallback = null;
        synchronized (lock) {
            AdCachePlacementControl placementControl = (AdCachePlacementControl) placementControls.get(parameters.getAdsType().getName());
            int maxRetainCount = placementControl != null ? placementControl.getMaxRetainCount() : 0;
            int retainLimit = maxRetainCount > 0 ? maxRetainCount : 2;

            ArrayList allResponses = responses;
            int busyCount = 0;

            for (Object item : allResponses) {
                AdResponse adResponse = (AdResponse) item;
                if (adResponse.wasShown() ||
                        !parameters.isParametersMatched(adResponse.getAdRequestParameters())) {
                    continue;
                }

                EventType status = adResponse.getStatus();
                if (status == EventType.Idle) {
                    // Strict comparison keeps the earlier entry when prices tie.
                    if (bestMatch == null || bestMatch.getPrice() < adResponse.getPrice()) {
                        bestMatch = adResponse;
                    }
                } else if (adResponse.getStatus() == EventType.Busy) {
                    busyCount++;
                    if (fallback == null) {
                        fallback = adResponse;
                    }
                    // too many busy responses: reclaim the oldest one
                    if (busyCount >= retainLimit) {
                        fallback.expireAdRequests(null);
                        fallback.clearAdRequestList();
                        fallback.setStatus(EventType.Idle);
                        if (bestMatch == null || bestMatch.getPrice() <= fallback.getPrice()) {
                            bestMatch = fallback;
                        }
                    }
                }
            }

            // A fallback reclaimed above stays Idle even when null is returned here.
            if (bestMatch == null || !parameters.isPricePassedByPriceFloor(bestMatch.getPrice())) {
                return null;
            }

            bestMatch.setCached(true);
            bestMatch.setStatus(EventType.Busy);
            ExecutorUtils.logWithTag("AdResponseManager", new SubtitleSelectListener(bestMatch));

            // Removing and then adding moves the pick to the end of the list.
            responses.remove(bestMatch);
            responses.add(bestMatch);
            return bestMatch;
        }
    }

    public final void removeResponse(@NonNull AdResponse response) {
        ExecutorUtils.logWithTag("AdResponseManager", new ActivityResultVisibilityListener(response));

        // The cached flag is cleared before the lock is taken.
        response.setCached(false);
        synchronized (lock) {
            responses.remove(response);
        }
    }

    @Override
    @NonNull
    public final ArrayList buildParams(@NonNull AdRequestParameters parameters) {
        ArrayList params = new ArrayList();
        synchronized (lock) {
            List responseList = this.responses;
            for (Object item : responseList) {
                AdResponse response = (AdResponse) item;
                // Status and shown state are ignored: every matching entry is reported, with its
                // price boxed as a Double.
                if (parameters.isParametersMatched(response.getAdRequestParameters())) {
                    params.add(new Pair(Double.valueOf(response.getPrice()), response.responseId));
                }
            }
        }
        return params;
    }

    @NonNull
    public static AdResponseCache getInstance() {
        AdResponseCache adResponseCache = instance;
        if (adResponseCache == null) {
            synchronized (AdResponseCache.class) {
                adResponseCache = instance;
                if (adResponseCache == null) {
                    instance = adResponseCache = new AdResponseCache();
                }
            }
        }
        return adResponseCache;
    }
}

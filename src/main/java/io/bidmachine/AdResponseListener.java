/*
 * Receives the result of an ad response fetch for one download session. On success it marks the
 * response Idle or Busy from the session's state and stores it in the shared AdResponseCache under
 * that cache's lock, subject to retain and size limits. It then either releases the response or
 * passes it to the session callback. On error it reports no auction winner, clears the auction and
 * forwards the error. The success delivery path and the error path both end by releasing the
 * session.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

import executor.ExecutorUtils;

import io.bidmachine.protobuf.AdCachePlacementControl;

import result.AdResult;

public final class AdResponseListener implements ResponseFetcher.Callback<AdResponse> {

    public final VideoDownloader.Session state;

    public AdResponseListener(VideoDownloader.Session state) {
        this.state = state;
    }

    @Override
    public final void onSuccess(@NonNull AdResponse adResponse) {
        VideoDownloader.Session session = state;
        // A session whose paused or started flag is set, or whose current item is null, gets an
        // Idle response that is released instead of delivered.
        boolean isDestroyed = session.paused.get() || session.started.get() || session.current.get() == null;

        adResponse.setStatus(isDestroyed ? EventType.Idle : EventType.Busy);

        AdResponseCache adResponseManager = AdResponseCache.getInstance();
        if (adResponse.canCache()) {
            ExecutorUtils.logWithTag("AdResponseManager", new ViewActionDispatcher(adResponse, 0));
            synchronized (adResponseManager.lock) {
                AdRequestParameters searchParams = adResponse.getAdRequestParameters();
                int total = 0;
                int loadedCount = 0;

                AdResponse first = null;
                AdResponse replacement = null;
                // Among matches, counts all of them and the Busy ones, and keeps the first Busy
                // and the cheapest Idle; ties keep the earlier entry.
                for (Object item : adResponseManager.responses) {
                    AdResponse response = (AdResponse) item;
                    if (!searchParams.isParametersMatched(response.getAdRequestParameters())) {
                        continue;
                    }
                    total++;
                    if (response.getStatus() == EventType.Idle) {
                        if (replacement == null || replacement.getPrice() > response.getPrice()) {
                            replacement = response;
                        }
                    } else if (response.getStatus() == EventType.Busy) {
                        loadedCount++;
                        if (first == null) {
                            first = response;
                        }
                    }
                }

                if (adResponse.getStatus() == EventType.Busy && first != null) {
                    AdCachePlacementControl placementControl = (AdCachePlacementControl) AdResponseCache.placementControls.get(searchParams.getAdsType().getName());
                    int maxRetainCount = placementControl != null ? placementControl.getMaxRetainCount() : 0;
                    // Example: with the default limit 2 and two Busy matches, a new Busy response
                    // demotes the first Busy one to Idle; it becomes the replacement if it is
                    // cheaper.
                    if (loadedCount >= (maxRetainCount > 0 ? maxRetainCount : 2)) {
                        first.setStatus(EventType.Idle);
                        if (replacement == null || replacement.getPrice() > first.getPrice()) {
                            replacement = first;
                        }
                    }
                }

                AdCachePlacementControl placementControl = (AdCachePlacementControl) AdResponseCache.placementControls.get(searchParams.getAdsType().getName());
                int maxCacheSize = placementControl != null ? placementControl.getMaxCacheSize() : 0;
                boolean cacheable = true;
                // Example: with eight matches and the default size, a new price of 1.5 against a
                // replacement at 1.0 expires and drops the replacement; at 0.5 the new one is not
                // stored. With no replacement it is stored even when full.
                if (total >= (maxCacheSize > 0 ? maxCacheSize : 8) && replacement != null) {
                    if (adResponse.getPrice() >= replacement.getPrice()) {
                        replacement.notifyExpired(true);
                        adResponseManager.responses.remove(replacement);
                    } else {
                        // cache is full and the new response is cheaper than the one it would replace
                        cacheable = false;
                    }
                }

                if (cacheable) {
                    adResponseManager.responses.add(adResponse);
                }
            }
        }
        // Caching runs first, so a released response may still sit in the list as Idle.
        if (isDestroyed) {
            adResponse.release();
            return;
        }

        state.networkManager.notifyNetworkAuctionResult(adResponse.getWinnerNetworkAdUnit());
        VideoDownloader.Callback callback = state.getCallback();
        if (callback != null) {
            callback.onResponse(adResponse);
        } else {
            // With no callback the response goes back to Idle so a later takeResponse can pick it.
            adResponse.setStatus(EventType.Idle);
        }

        state.release();
    }

    @Override
    public final void onError(@NonNull AdResult error) {
        VideoDownloader.Session session = state;
        NetworkAdUnitManager networkManager = session.networkManager;
        networkManager.notifyNetworkAuctionResult(null);
        networkManager.notifyNetworkClearAuction();

        VideoDownloader.Callback callback = session.getCallback();
        if (callback != null) {
            callback.onError(error);
        }

        session.release();
    }
}

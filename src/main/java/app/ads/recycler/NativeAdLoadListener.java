package app.ads.recycler;

import ads5.AdManager;
import ads5.AdManager.AdLoadHandle;

import app.ads.recycler.NativeAdRecyclerAdapter.AdViewHolder;

/**
 * Handles a finished native ad load for one adapter position and moves its handle from loadingAds
 * to loadedAds.
 */
public final class NativeAdLoadListener implements AdManager.NativeAdListener {
    public final NativeAdRecyclerAdapter adapter;
    public final int position;

    public final AdViewHolder holder;

    public NativeAdLoadListener(NativeAdRecyclerAdapter adapter, int i, AdViewHolder adViewHolder) {
        this.adapter = adapter;
        this.position = i;
        this.holder = adViewHolder;
    }

    @Override
    public final void onNativeAdLoaded() {
        NativeAdRecyclerAdapter nativeAdRecyclerAdapter = adapter;
        AdLoadHandle adLoadHandle = (AdLoadHandle) nativeAdRecyclerAdapter.loadingAds.get(position);
        // A null handle means destroyAds, directly or through refreshAds, cleared loadingAds
        // before the load finished, so the result is ignored.
        if (adLoadHandle != null) {
            nativeAdRecyclerAdapter.loadingAds.remove(Integer.valueOf(position));
            nativeAdRecyclerAdapter.loadedAds.put(position, adLoadHandle);
            // If a holder is still mapped, the ad goes into the holder currently mapped to this
            // position. Otherwise the item is rebound and bindAdHolder finds the ad in loadedAds.
            AdViewHolder adViewHolder = (AdViewHolder) nativeAdRecyclerAdapter.adHolders.get(position);
            if (adViewHolder != null) {
                String str = nativeAdRecyclerAdapter.adUnitId;
                adViewHolder.showAd(adLoadHandle, str);
            } else {
                nativeAdRecyclerAdapter.notifyItemChanged(position);
            }
        }
    }
}

// Stand-in for the InMobi SDK: AdConfig, only the members the app calls.
package com.inmobi.media.core.config.models;

public class AdConfig {
    public static class WebAssetCacheConfig {
    }
}

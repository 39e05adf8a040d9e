/*
 * Holds one shared, size-bounded map from string keys to flags; past 200 entries the least
 * recently used is evicted.
 */
package app.subtitle2;

import android.util.LruCache;

import app.log.Logger2;

/**
 * 字幕状态缓存
 * <p>内部缓存字幕状态（String → Boolean）
 */
public final class SubtitleStatusCache {

    public static final Logger2 LOG = new Logger2("SubtitleStatusCheckController");

    public static final LruCache<String, Boolean> STATUS_CACHE = new LruCache<>(200);
}

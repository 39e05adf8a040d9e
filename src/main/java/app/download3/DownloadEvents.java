/*
 * Indexes the videos found while browsing in two maps, each keyed by page url and then by video
 * url: one holds the records for counting, the other holds DownloadItem copies for the download
 * sheet. addVideoUrl fills both maps, drops duplicates and data: urls, and posts one event before
 * and one after the change. getVideoCount reads only the record map. markUrlOpened keeps a
 * separate set of page urls. One lazily created instance is shared through getInstance.
 */
package app.download3;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

import app.log.Logger2;
import entity.DownloadRecord;
import model.DownloadItem;

/**
 * The videos found on each page, by page url and video url. The detection adds them on the
 * executor; the browser and the download sheet read how many a page has. Changes are posted on
 * the event bus.
 */
public final class DownloadEvents {
    public static final Logger2 LOG = new Logger2("DownloadEvents");
    /**
     * Volatile so that the double-checked creation in getInstance hands a fully built object to
     * other threads.
     */
    private static volatile DownloadEvents instance;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Both levels are concurrent maps, since the inner maps are created as ConcurrentHashMap
     * below, so getVideoCount can read while the executor adds.
     */
    public final Map<String, Map<String, DownloadRecord>> videosByWebUrl = new ConcurrentHashMap<>();
    public final Set<String> openedUrls = ConcurrentHashMap.newKeySet();
    /** The same videos as items for the download sheet, by page url and video url; read and written under its lock. */
    public final HashMap<String, Map<String, DownloadItem>> entriesByKey = new HashMap<>();

    /** An event about one page; name is the page url. */
    public static class Event {
        public final String name;

        public Event(String name) {
            this.name = name;
        }
    }

    /** The results of a page were dropped. */
    public static final class VideoResultRemovedEvent extends Event {
        public VideoResultRemovedEvent(String name) {
            super(name);
        }
    }

    /** A video is being added. */
    public static class AddVideoEvent {
    }

    /** A new video was found. */
    public static final class VideoDetectedEvent extends AddVideoEvent {
    }

    /** The videos of the page changed. */
    public static final class VideoUrlEvent {
        public final String url;

        public VideoUrlEvent(String url) {
            this.url = url;
        }
    }

    /** The download state of a found video changed. */
    public static final class DownloadStateEvent {
    }

    /**
     * The lock is taken only while instance is still null, and the second check inside it stops
     * two threads that both saw null from building two instances.
     */
    public static DownloadEvents getInstance() {
        if (instance == null) {
            synchronized (DownloadEvents.class) {
                if (instance == null) {
                    instance = new DownloadEvents();
                }
            }
        }
        return instance;
    }

    /** Adds the video to its page; a video already there, or a data: url, changes nothing. */
    public final void addVideoUrl(DownloadRecord record) {
        // ConcurrentHashMap rejects null keys, so a record without a url or page url is dropped
        // here before either map is touched.
        if (record.url == null || record.webUrl == null || record.url.startsWith("data:")) {
            LOG.debug("Skip add video. Url:" + record.url);
            return;
        }
        Map<String, DownloadRecord> videos = videosByWebUrl.get(record.webUrl);
        if (videos == null) {
            videos = new ConcurrentHashMap<>();
            videosByWebUrl.put(record.webUrl, videos);
        }
        // The key is the video url, so the first record for a url on a page wins, and later ones
        // with other titles or qualities are ignored.
        if (videos.containsKey(record.url)) {
            LOG.debug("Already exist. " + record.url);
            return;
        }
        // VideoDetectedEvent goes out before the record is stored, while VideoUrlEvent is posted
        // only after both maps hold the video, so subscribers to the latter see the new count.
        EventBus.getDefault().post(new VideoDetectedEvent());
        videos.put(record.url, record);
        DownloadItem item = new DownloadItem();
        item.url = record.url;
        item.webUrl = record.webUrl;
        item.name = record.title;
        item.title = record.title;
        item.mimeType = record.mimeType;
        item.durationText = record.duration;
        item.thumbnailUrl = record.thumbnailUrl;
        item.userAgent = record.userAgent;
        item.referer = record.referer;
        item.cookie = record.cookie;
        item.fileSize = record.fileSize;
        item.extraInfo = record.extraInfo;
        item.timestamp = record.timestamp;
        item.quality = parseQuality(record.quality);
        // entriesByKey is a plain HashMap, so creating a page's inner map and adding to it both
        // happen under its lock, and readers must take the same lock.
        synchronized (entriesByKey) {
            Map<String, DownloadItem> items = entriesByKey.get(record.webUrl);
            if (items == null) {
                items = new HashMap<>();
                entriesByKey.put(record.webUrl, items);
            }
            items.put(record.url, item);
        }
        EventBus.getDefault().post(new VideoUrlEvent(record.webUrl));
    }

    /** The number a quality starts with ("720p" is 720); 0 when there is none. */
    static int parseQuality(String quality) {
        int value = 0;
        // Only leading digits are read, and the loop stops at the first non-digit: "720p" gives 7,
        // 72, 720, and "p720" gives 0. Once value reaches 100000 no more digits are taken, so
        // "1234567" stops at 123456, which keeps the int from overflowing.
        for (int i = 0; quality != null && i < quality.length() && Character.isDigit(quality.charAt(i)) && value < 100000; i++) {
            value = value * 10 + (quality.charAt(i) - '0');
        }
        return value;
    }

    public final int getVideoCount(String url) {
        // A null or empty url gives 0 without a lookup; the count is of stored records, so
        // duplicates skipped by addVideoUrl never add to it.
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        Map<String, DownloadRecord> videos = videosByWebUrl.get(url);
        return videos != null ? videos.size() : 0;
    }

    /** The page was opened from a finished download. */
    public final void markUrlOpened(String url) {
        if (url != null) {
            openedUrls.add(url);
        }
    }
}

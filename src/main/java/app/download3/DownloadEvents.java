package app.download3;

import android.text.TextUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

import app.log.Logger2;
import entity.DownloadRecord;

/**
 * The videos found on each page, by page url and video url. The detection adds them on the
 * executor; the browser and the download sheet read how many a page has. Changes are posted on
 * the event bus.
 */
public final class DownloadEvents {
    public static final Logger2 LOG = new Logger2("DownloadEvents");
    private static volatile DownloadEvents instance;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Map<String, Map<String, DownloadRecord>> videosByWebUrl = new ConcurrentHashMap<>();
    public final Set<String> openedUrls = ConcurrentHashMap.newKeySet();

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
        if (record.url == null || record.webUrl == null || record.url.startsWith("data:")) {
            LOG.debug("Skip add video. Url:" + record.url);
            return;
        }
        Map<String, DownloadRecord> videos = videosByWebUrl.get(record.webUrl);
        if (videos == null) {
            videos = new ConcurrentHashMap<>();
            videosByWebUrl.put(record.webUrl, videos);
        }
        if (videos.containsKey(record.url)) {
            LOG.debug("Already exist. " + record.url);
            return;
        }
        EventBus.getDefault().post(new VideoDetectedEvent());
        videos.put(record.url, record);
        EventBus.getDefault().post(new VideoUrlEvent(record.webUrl));
    }

    public final int getVideoCount(String url) {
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

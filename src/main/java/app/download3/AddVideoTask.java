/*
 * Runs one deferred action chosen by kind: kind 0 vets a media URL and registers it as a download
 * candidate in a VideoDownloader, kind 1 passes the argument to a Consumer2, and any other kind
 * hands a LicenseInfo to a dispatch handler. For kind 0, a duplicate check under the
 * downloadsByReferrer lock comes first, then unlocked probing: HLS playlists are parsed and a
 * segment measured to estimate size and duration, while other URLs get an info-only request that
 * fills size and MIME type. Size and MIME filters and a second duplicate check follow before a
 * DownloadItem is stored, stats bumped and the add time stamped.
 */
package app.download3;

import android.os.SystemClock;
import android.text.TextUtils;

import app.adapters.LogBuilderHelper;
import app.adapters.LogUtils;
import app.billing2.LicenseInfo;
import callback.Consumer2;
import dispatch.Dispatcher;
import app.download4.DownloadRequest;
import app.download4.SingleFileDownloader;
import event.EventBus;
import hls.HlsParser;
import hls.ParseResult;
import hls.Segment;
import http.HeaderParser;
import app.log.Logger2;
import model.DownloadItem;
import model.DownloadRecord;
import model.PreDownloadStat;
import type.AppTypeMapper;
import app.util.CloudFileUtils;
import app.util.FileUtils;
import util.TimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class AddVideoTask implements Runnable {

    /**
     * Selects the action in run(): 0 adds a video, 1 invokes a consumer, and any other value
     * handles a license.
     */
    public final int kind;
    /**
     * Receiver for the chosen action, cast in run() to VideoDownloader, Consumer2 or
     * Dispatcher.DispatchHandler to match kind, so a mismatched pair fails with
     * ClassCastException.
     */
    public final Object target;
    /**
     * Payload for the action: a DownloadRecord for kind 0, any object for kind 1, and a
     * LicenseInfo otherwise.
     */
    public final Object argument;

    public AddVideoTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        Object other = target;
        Object value = argument;
        switch (this.kind) {
            case 0:
                VideoDownloader videoDownloader = (VideoDownloader) other;
                DownloadRecord downloadRecord = (DownloadRecord) value;
                StringBuilder builder = new StringBuilder();
                builder.append("Add video. defaultName:");
                builder.append(downloadRecord.defaultName);
                builder.append(", Url:");
                LogBuilderHelper.appendAndLog(builder, downloadRecord.url, VideoDownloader.LOG);
                Map itemMap;
                boolean exists;
                Object object = videoDownloader.downloadsByReferrer;
                // The first duplicate check and the creation of the referrer's inner map happen
                // under this lock, so two tasks for the same referrer share one map; the lock is
                // released before the slow probing below.
                synchronized (object) {
                    itemMap = (Map) videoDownloader.downloadsByReferrer.get(downloadRecord.referrerUrl);
                    if (itemMap == null) {
                        itemMap = new HashMap();
                        videoDownloader.downloadsByReferrer.put(downloadRecord.referrerUrl, itemMap);
                    }
                    // Items are keyed by URL, so a repeat of the same URL for the same referrer
                    // stops here, though the result event at the end is still posted.
                    exists = itemMap.containsKey(downloadRecord.url);
                    if (exists) {
                        builder = new StringBuilder("Already exist. ");
                        builder.append(downloadRecord.url);
                        VideoDownloader.LOG.debug(builder.toString());
                    }
                }
                if (!exists) {
                    // A data: URL is logged and skipped with no probe and no AddVideoEvent.
                    if (downloadRecord.url != null && downloadRecord.url.startsWith("data:")) {
                        LogBuilderHelper.appendAndLog(new StringBuilder("Url is start with data:, skip add video. Url:"), downloadRecord.url, VideoDownloader.LOG);
                    } else {
                        // Posted before any probing, so listeners learn of an add attempt even if
                        // the filters below later drop it.
                        EventBus.getInstance().post(new VideoDownloader.AddVideoEvent());
                        if (downloadRecord.isM3u8) {
                            VideoDownloader.LOG.debug("isM3U8 : true");
                            // Playlist parsing runs only when size is not positive or duration is
                            // missing; a record that already has both goes straight to the
                            // filters.
                            if (downloadRecord.size <= 0 || downloadRecord.duration == null) {
                                Logger2 logger = VideoDownloader.LOG;
                                HashMap map = HeaderParser.parseHeaders(downloadRecord.headersJson);
                                ArrayList list2 = HeaderParser.parseReferers(downloadRecord.referers);
                                try {
                                    // An IOException anywhere in this block is logged by the catch
                                    // below, and the remaining estimates are skipped, leaving size
                                    // and duration as they were at that point.
                                    ParseResult rxMediaTag = HlsParser.parse(downloadRecord.url, map, list2, 2, 0);
                                    Map<String, String> map2 = rxMediaTag.headers;
                                    // Headers returned by the parser replace headersJson only when
                                    // present, so a null header map keeps the record's existing
                                    // headers.
                                    String string = map2 != null ? new JSONObject(map2).toString() : null;
                                    if (string != null) {
                                        downloadRecord.headersJson = string;
                                    }
                                    ArrayList segmentCollection = rxMediaTag.segments;
                                    // f accumulates the playlist's segment durations; for example
                                    // 10 segments of 6.0 give 60.0.
                                    float f = 0.0f;
                                    if (segmentCollection != null && segmentCollection.size() > 0) {
                                        for (int index = 0; index < segmentCollection.size(); index++) {
                                            f += ((Segment) segmentCollection.get(index)).duration;
                                        }
                                        // A size estimate needs at least two segments: with
                                        // exactly two the first is probed, with more the second
                                        // (index 1), so a single-segment playlist keeps its old
                                        // size.
                                        if (segmentCollection.size() > 1) {
                                            Segment segment = segmentCollection.size() > 2
                                                    ? (Segment) segmentCollection.get(1)
                                                    : (Segment) segmentCollection.get(0);
                                            if (segment != null) {
                                                int i = 0;
                                                float xmlSettings4;
                                                // Probes up to three times with a 200 ms pause after
                                                // each non-positive result; after the third failure
                                                // the value is forced to 0 so the referer retry
                                                // below can run. An interrupt during a pause is
                                                // logged and the loop goes on.
                                                while (true) {
                                                    xmlSettings4 = VideoDownloader.probeSegment(segment, map2);
                                                    if (xmlSettings4 > 0.0f) {
                                                        break;
                                                    }
                                                    i++;
                                                    try {
                                                        Thread.sleep(200);
                                                    } catch (InterruptedException xmlSettings3) {
                                                        VideoDownloader.LOG.error(null, xmlSettings3);
                                                    }
                                                    if (i >= 3) {
                                                        xmlSettings4 = 0.0f;
                                                        break;
                                                    }
                                                }
                                                // Retry the probe with each referer until one gives a result.
                                                if (list2.size() > 0 && xmlSettings4 == 0.0f) {
                                                    // The referer headers need a map to go into, so a
                                                    // null header map is created and attached to the
                                                    // parse result.
                                                    if (map2 == null) {
                                                        map2 = new HashMap<String, String>();
                                                        rxMediaTag.headers = map2;
                                                    }
                                                    for (int index = 0; index < list2.size(); index++) {
                                                        String referer = (String) list2.get(index);
                                                        // Both spellings are set, overwriting the previous
                                                        // referer on each pass; if every referer fails, the
                                                        // last one stays in the parse result's headers while
                                                        // headersJson is left unchanged.
                                                        map2.put("referer", referer);
                                                        map2.put("referrer", referer);
                                                        xmlSettings4 = VideoDownloader.probeSegment(segment, map2);
                                                        if (xmlSettings4 > 0.0f) {
                                                            Map<String, String> updatedHeaders = rxMediaTag.headers;
                                                            // updatedHeaders is the same map as map2, so the
                                                            // serialized JSON includes the referer that just
                                                            // succeeded.
                                                            String json = updatedHeaders != null ? new JSONObject(updatedHeaders).toString() : null;
                                                            if (json != null) {
                                                                downloadRecord.headersJson = json;
                                                                rxMediaTag.headers = updatedHeaders;
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }
                                                // Size is the probe value times the summed duration,
                                                // so the probe acts as a per-second figure: 125000 ×
                                                // 60.0 gives 7,500,000. If neither the probes nor
                                                // any referer succeeded, this stores 0.
                                                downloadRecord.size = (long) (xmlSettings4 * f);
                                            }
                                        }
                                    }
                                    // With a separate audio URL the estimate grows by a ninth
                                    // using integer division: 9,000,000 becomes 10,000,000, and
                                    // sizes under 9 stay unchanged.
                                    if (!TextUtils.isEmpty(downloadRecord.audioUrl)) {
                                        long currentSize = downloadRecord.size;
                                        downloadRecord.size = currentSize + currentSize / 9L;
                                    }
                                    // One second is added before truncation, so 59.4 s formats as
                                    // 60 and a playlist with no segments as 1.
                                    downloadRecord.duration = TimeUtils.formatDuration((long) (f + 1.0f));
                                } catch (IOException iOException) {
                                    logger.error(null, iOException);
                                }
                            }
                        } else if (downloadRecord.size <= 0 || downloadRecord.mimeType == null) {
                            long getContentLengthStartTime = System.currentTimeMillis();
                            boolean isGuideAsset;
                            // The bundled guide video is matched case-insensitively and given
                            // fixed values without any network probe.
                            isGuideAsset = downloadRecord.url.equalsIgnoreCase("file:///android_asset/guide/assets/guide.mp4");
                            if (isGuideAsset) {
                                downloadRecord.size = 4583574L;
                                downloadRecord.mimeType = "video/mp4";
                            } else {
                                int attempts = 0;
                                boolean completed;
                                do {
                                    // The latch is released by two listener callbacks. A fresh
                                    // latch, downloader and listener per attempt means late
                                    // callbacks from a timed-out attempt only count down their own
                                    // latch, though they still write into the shared record.
                                    CountDownLatch latch = new CountDownLatch(2);
                                    SingleFileDownloader downloader = new SingleFileDownloader(videoDownloader.context);
                                    DownloadProgressListener listener = new DownloadProgressListener(downloadRecord, latch);
                                    downloader.listener = listener;
                                    DownloadRequest downloadRequest = new DownloadRequest();
                                    // The request id is the URL's hash, so every attempt for one
                                    // URL uses the same id.
                                    downloadRequest.id = downloadRecord.url.hashCode();
                                    downloadRequest.url = downloadRecord.url;
                                    downloadRequest.extras = downloadRecord.extras;
                                    downloadRequest.referrerUrl = downloadRecord.referrerUrl;
                                    downloadRequest.source = downloadRecord.source;
                                    downloadRequest.isM3u8 = downloadRecord.isM3u8;
                                    downloadRequest.headersJson = downloadRecord.headersJson;
                                    downloadRequest.referers = downloadRecord.referers;
                                    if (downloadRecord.mimeType != null && downloadRecord.mimeType.contains("image")) {
                                        downloadRequest.isImage = true;
                                    }
                                    // Marks the request as info-only; the listener copies the
                                    // reported size and MIME type onto downloadRecord.
                                    downloadRequest.infoOnly = true;
                                    downloader.enqueue(downloadRequest);
                                    try {
                                        // Each attempt waits at most 5 s, and an interrupt counts
                                        // as a failed attempt.
                                        completed = latch.await(5, TimeUnit.SECONDS);
                                    } catch (InterruptedException e) {
                                        VideoDownloader.LOG.error(null, e);
                                        completed = false;
                                    }
                                    if (!completed) {
                                        attempts++;
                                        try {
                                            Thread.sleep(200);
                                        } catch (InterruptedException e) {
                                            VideoDownloader.LOG.error(null, e);
                                        }
                                        // Stops after three failed attempts or once 8 s have
                                        // passed since the start. Two full timeouts plus pauses
                                        // take about 10.4 s, so with real timeouts the time limit
                                        // ends the loop after two attempts.
                                        if (attempts >= 3 || System.currentTimeMillis() - getContentLengthStartTime >= 8000) break;
                                    } else {
                                        break;
                                    }
                                } while (true);
                                // Failure is only logged; the record moves on to the filters with
                                // whatever size and MIME type it has.
                                if (!completed) {
                                    LogBuilderHelper.appendAndLog(new StringBuilder("fillVideoSizeAndMimeType failed and url: "), downloadRecord.url, VideoDownloader.LOG);
                                }
                            }
                        }
                        long recordSize = downloadRecord.size;
                        // A record is dropped here only when all three hold: a known size, less
                        // than 307200 bytes (300 × 1024), and referrer app type 5. So 200000 bytes
                        // from a type-5 referrer is dropped, while the same size from another
                        // referrer, or an unknown size of 0, goes on.
                        if (recordSize <= 0 || recordSize >= 307200 || AppTypeMapper.getAppType(downloadRecord.referrerUrl) != 5) {
                            // Past the size filter, only HLS records or records whose MIME type
                            // counts as video are kept.
                            if (downloadRecord.isM3u8 || CloudFileUtils.isVideoMime(downloadRecord.mimeType)) {
                                LogUtils.appendAndLog(new StringBuilder("size = "), downloadRecord.size, VideoDownloader.LOG);
                                boolean shouldAdd = true;
                                Object object2 = videoDownloader.downloadsByReferrer;
                                // Duplicates are checked again under the lock because another task
                                // could have added the same video during the unlocked probing.
                                synchronized (object2) {
                                    Map refererMap = (Map) videoDownloader.downloadsByReferrer.get(downloadRecord.referrerUrl);
                                    // If the referrer's map is missing at this point, no duplicate
                                    // checks run and the record is added.
                                    if (refererMap != null) {
                                        if (refererMap.containsKey(downloadRecord.url)) {
                                            Logger2 logger2 = VideoDownloader.LOG;
                                            StringBuilder stringBuilder = new StringBuilder();
                                            stringBuilder.append("Already in list. Ignore. Url:");
                                            stringBuilder.append(downloadRecord.url);
                                            stringBuilder.append(", referrer url:");
                                            stringBuilder.append(downloadRecord.referrerUrl);
                                            logger2.debug(stringBuilder.toString());
                                            shouldAdd = false;
                                        } else {
                                            // Scans the referrer's existing items for two kinds of
                                            // near-duplicate, and the first match ends the scan.
                                            for (Object item : refererMap.values()) {
                                                DownloadItem videoInfo = (DownloadItem) item;
                                                StringBuilder stringBuilder = new StringBuilder();
                                                stringBuilder.append("value.size = ");
                                                stringBuilder.append(videoInfo.size);
                                                stringBuilder.append(" downloadTaskData.size = ");
                                                stringBuilder.append(downloadRecord.size);
                                                VideoDownloader.LOG.debug(stringBuilder.toString());
                                                long itemSize = downloadRecord.size;
                                                // A positive size equal to an existing item's size
                                                // counts as the same video even under a different
                                                // URL; unknown sizes never match.
                                                if (itemSize > 0 && itemSize == videoInfo.size) {
                                                    stringBuilder = new StringBuilder();
                                                    stringBuilder.append("The same size already in list at size deduplication. Ignore. Size: ");
                                                    stringBuilder.append(downloadRecord.size);
                                                    stringBuilder.append(", Url:");
                                                    stringBuilder.append(downloadRecord.url);
                                                    VideoDownloader.LOG.debug(stringBuilder.toString());
                                                    shouldAdd = false;
                                                    break;
                                                } else if (downloadRecord.groupId != 0 && downloadRecord.quality != 0 && downloadRecord.groupId == videoInfo.groupId && downloadRecord.quality == videoInfo.quality && downloadRecord.qualityType == videoInfo.qualityType) {
                                                    VideoDownloader.LOG.debug(new StringBuilder("The same quality already in list with the same group id. Ignore. quality: ").append(downloadRecord.quality).append(", Url:").append(downloadRecord.url).append(", group id: ").append(downloadRecord.groupId).toString());
                                                    shouldAdd = false;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                if (shouldAdd) {
                                    String url = downloadRecord.url;
                                    String referrerUrl = downloadRecord.referrerUrl;
                                    // The new item is built outside the lock from the record's
                                    // fields.
                                    DownloadItem e = new DownloadItem(url, referrerUrl);
                                    e.isM3u8 = downloadRecord.isM3u8;
                                    if (TextUtils.isEmpty(null)) {
                                        // The display name is sanitized, then cut to its first 50
                                        // characters.
                                        e.displayName = FileUtils.sanitizeFileName(downloadRecord.defaultName);
                                        if (e.displayName != null && e.displayName.length() > 50) {
                                            e.displayName = e.displayName.substring(0, 50);
                                        }
                                    } else {
                                        e.fileName = null;
                                    }
                                    // data: thumbnails are not copied, so the item keeps its
                                    // default thumbnail.
                                    if (!(downloadRecord.thumbnailUrl == null || downloadRecord.thumbnailUrl.startsWith("data:"))) {
                                        e.thumbnailUrl = downloadRecord.thumbnailUrl;
                                    }
                                    e.mimeType = downloadRecord.mimeType;
                                    e.size = downloadRecord.size;
                                    if (!(!TextUtils.isEmpty(downloadRecord.format) || Pattern.compile("^.*\\.mp4(\\?.+)?$", 2).matcher(url).matches() || Pattern.compile("^.*\\.3gp(\\?.+)?$", 2).matcher(url).matches())) {
                                        // The result of this format check is not used.
                                    }
                                    e.quality = downloadRecord.quality;
                                    e.source = downloadRecord.source;
                                    e.qualityType = downloadRecord.qualityType;
                                    e.extras = downloadRecord.extras;
                                    e.duration = downloadRecord.duration;
                                    e.groupId = downloadRecord.groupId;
                                    e.isM3u8 = downloadRecord.isM3u8;
                                    e.headersJson = downloadRecord.headersJson;
                                    e.referers = downloadRecord.referers;
                                    e.audioUrl = downloadRecord.audioUrl;
                                    e.tag = downloadRecord.tag;
                                    Logger2 logger = VideoDownloader.LOG;
                                    LogUtils.appendAndLog(new StringBuilder("groupId = "), downloadRecord.groupId, logger);
                                    // The item goes into the map fetched at the start, and the
                                    // per-referrer stats are read and written under this same
                                    // lock.
                                    synchronized (videoDownloader.downloadsByReferrer) {
                                        itemMap.put(downloadRecord.url, e);
                                        PreDownloadStat stats = (PreDownloadStat) videoDownloader.statsByReferrer.get(downloadRecord.referrerUrl);
                                        // The first video added for a referrer creates its stats
                                        // entry; count then rises by one for each stored item.
                                        if (stats == null) {
                                            String statsKey = downloadRecord.referrerUrl;
                                            stats = new PreDownloadStat(statsKey);
                                            videoDownloader.statsByReferrer.put(statsKey, stats);
                                            logger.debug(new StringBuilder("add video download result, referrer url:").append(downloadRecord.referrerUrl).append(", url:").append(downloadRecord.url).toString());
                                        }
                                        stats.count++;
                                    }
                                    // The time comes from elapsedRealtime, a monotonic clock
                                    // unaffected by wall-clock changes, and is written under its
                                    // own lock.
                                    Object addTimes = videoDownloader.lastAddTimes;
                                    synchronized (addTimes) {
                                        videoDownloader.lastAddTimes.put(referrerUrl, SystemClock.elapsedRealtime());
                                    }
                                }
                            } else {
                                LogBuilderHelper.appendAndLog(new StringBuilder("mimeType is not video. pass. MimeType: "), downloadRecord.mimeType, VideoDownloader.LOG);
                            }
                        } else {
                            LogUtils.appendAndLog(new StringBuilder("Size is less than 300K. Pass. Size: "), downloadRecord.size, VideoDownloader.LOG);
                        }
                    }
                }
                // Every kind 0 path reaches this line, including duplicates, data: URLs and
                // filtered records, so listeners get exactly one result event per task.
                EventBus.getInstance().post(new VideoDownloader.AddVideoResultEvent(downloadRecord.referrerUrl, downloadRecord.defaultName));
                return;
            // Kind 1 forwards the argument unchanged to the Consumer2 target.
            case 1:
                ((Consumer2) other).accept(value);
                return;
            // Any kind other than 0 or 1 is handled as a license callback.
            default:
                ((Dispatcher.DispatchHandler) other).handleLicense((LicenseInfo) value);
                return;
        }
    }
}

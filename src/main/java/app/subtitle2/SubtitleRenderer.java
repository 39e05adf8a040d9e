/*
 * Finds the subtitle cue that matches the playback position and sends its text to a
 * SubtitleTextView. A dedicated HandlerThread processes message 2184 through
 * SubtitleUpdateHandler. updateForPosition takes its cue from a small preload window or from a
 * binary search over the cue list, posts text changes to the main thread, and re-sends 2184 timed
 * to the end of the cue. loadSubtitle hands parsing to a thread pool. The ready, dragging and
 * videoPlayer fields gate updating, and resetCurrent clears cached cue state whenever it may be
 * stale.
 */
package app.subtitle2;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.ThreadPools;
import app.model.SubtitleCue;
import app.task.DispatchTask;
import app.task.UiTask;
import app.videoplayer.VideoPlayerControl;

import com.applovin.impl.x8_2;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

import java.util.ArrayList;

public final class SubtitleRenderer {
    public static final Logger2 LOG = new Logger2("SubtitleRenderer");
    /**
     * Number of cues after the current one kept in preloadCues and preloadIndices for quick
     * lookup.
     */
    private static final int PRELOAD_ITEMS_COUNT = 2;
    public final SubtitleTextView view;
    public final SubtitleParser positionTracker;
    public VideoPlayerControl videoPlayer;
    public ArrayList cues;
    public String currentPath;
    /**
     * ready, dragging, cues and videoPlayer together decide whether updateForPosition runs and
     * whether 2184 is re-sent.
     */
    public boolean ready = false;
    public boolean dragging = false;
    public HandlerThread workThread;
    public Handler handler;
    public SubtitleCue currentCue = null;
    public String currentText = null;
    /**
     * Position of currentCue in cues, or -1 when no cue is shown.
     */
    public int currentIndex = -1;
    public final SubtitleCue[] preloadCues = new SubtitleCue[PRELOAD_ITEMS_COUNT];
    /**
     * Parallel to preloadCues. An empty slot holds null and index -1.
     */
    public final int[] preloadIndices = new int[PRELOAD_ITEMS_COUNT];
    /**
     * Last adjusted position seen, or -1 until the first update after startUpdating. It is used to
     * detect seeks.
     */
    public long lastPosition = -1L;
    /**
     * Subtracted from the playback position before lookup. For example, 1.5 turns position 10000
     * ms into 8500 ms, so cues appear 1.5 s later.
     */
    public float offsetSeconds = 0.0f;

    public interface LoadListener {
        void onLoadFinished(@NonNull String subtitlePath, boolean success);
    }

    public SubtitleRenderer(@NonNull SubtitleTextView view) {
        this.view = view;
        this.positionTracker = new SubtitleParser();
        startWorkThread();

        LOG.info("SubtitleRenderer created, work thread initialized");
    }

    public final void startWorkThread() {
        // A second call keeps the existing thread and handler instead of starting another.
        if (workThread != null) {
            return;
        }
        workThread = new HandlerThread("SubtitleUpdateThread");
        workThread.start();
        handler = new Handler(workThread.getLooper(), new SubtitleUpdateHandler(this));
        LOG.info("Subtitle update work thread created");
    }

    public final void loadSubtitle(@NonNull String subtitlePath, @Nullable LoadListener callback) {
        // The same path with cues already set skips parsing and reports success at once. A path
        // whose earlier load failed has null cues, so it is parsed again.
        if (subtitlePath.equals(currentPath) && cues != null) {
            LOG.info("Subtitle already loaded, skip: " + subtitlePath);
            if (callback != null) {
                callback.onLoadFinished(subtitlePath, true);
            }
            return;
        }
        LOG.info("Loading subtitle file: " + subtitlePath);
        // Clears the cached cue and preload window, so no cue from the previous file matches while
        // the new one is parsing.
        resetCurrent();
        com.applovin.impl.sdk.v_2 parseTask = new com.applovin.impl.sdk.v_2(this,
                subtitlePath,
                callback,
                2);
        ThreadPools.normalPriorityExecutor.execute(parseTask);
    }

    /**
     * Fills the window with the cues that follow startIndex. For example, startIndex 4 with 6 cues
     * puts index 5 in slot 0 and leaves slot 1 empty, because index 6 is out of range.
     */
    public final void preloadFrom(int startIndex) {
        if (cues == null || cues.isEmpty()) {
            clearPreloaded();
            return;
        }
        int size = cues.size();
        clearPreloaded();
        for (int i = 0; i < PRELOAD_ITEMS_COUNT; i++) {
            int index = startIndex + 1 + i;
            if (index >= size) {
                break;
            }
            SubtitleCue cue = (SubtitleCue) cues.get(index);
            preloadCues[i] = cue;
            preloadIndices[i] = index;
        }
    }

    public final void clearPreloaded() {
        for (int i = 0; i < PRELOAD_ITEMS_COUNT; i++) {
            preloadCues[i] = null;
            preloadIndices[i] = -1;
        }
    }

    public final void resetCurrent() {
        currentCue = null;
        currentText = null;
        currentIndex = -1;
        clearPreloaded();
    }

    public final void removeSubtitle() {
        if (currentCue == null) {
            String text = currentText;
            if (text != null) {
                text.isEmpty();
            }
        }
        // Drops both the cached cue state and the loaded list, so a later loadSubtitle of the same
        // path parses it again.
        resetCurrent();
        cues = null;
        currentPath = null;
        MainThreadPoster.post(new x8_2(this, 3));
        LOG.info("Subtitle removed");
    }

    public final void startUpdating() {
        // Resetting lastPosition stops the first update after a restart from being taken as a
        // seek.
        lastPosition = -1L;
        if (videoPlayer != null && handler != null) {
            // Removing pending 2184 messages first keeps a single refresh chain alive. The first
            // check runs 100 ms later.
            handler.removeMessages(2184);
            handler.sendEmptyMessageDelayed(2184, 100L);
            LOG.info("Subtitle updating started (auto-update from VideoPlayer)");
            return;
        }
        LOG.info("Subtitle updating started (manual update required)");
    }

    /**
     * Cues stay loaded: only the refresh chain and the cached cue are cleared, so startUpdating
     * can resume without reloading.
     */
    public final void stopUpdating() {
        if (handler != null) {
            handler.removeMessages(2184);
        }
        resetCurrent();
        LOG.info("Subtitle updating stopped");
    }

    public final void updateForPosition(long positionMs) {
        // Returns without rescheduling, so while any gate fails the chain stops until something
        // sends 2184 again.
        if (!ready || dragging || cues == null || cues.isEmpty()) {
            return;
        }

        // apply offset (convert seconds to milliseconds)
        long adjustedPositionMs = positionMs - (long) (offsetSeconds * 1000);

        // detect seek/jump (position jump > 1 second) and force refresh if needed
        boolean positionJumped = lastPosition >= 0
                && Math.abs(adjustedPositionMs - lastPosition) > 1000;
        // For example, lastPosition 5000 and adjusted 12000 differ by 7000 > 1000, so cached state
        // is dropped and the cue is searched again. Normal playback steps stay within one second.
        if (positionJumped) {
            resetCurrent();
            LOG.debug("Position jump detected: " + lastPosition + " -> " + adjustedPositionMs + ", forcing refresh");
        }
        lastPosition = adjustedPositionMs;

        // check if current cue is still valid
        SubtitleCue currentCueSnapshot = currentCue;
        // Fast path: the position is still inside the shown cue, with both ends inclusive, so only
        // the next check is scheduled.
        if (currentCueSnapshot != null
                && currentIndex >= 0
                && adjustedPositionMs >= currentCueSnapshot.startTime
                && adjustedPositionMs <= currentCueSnapshot.endTime) {
            // no update needed, schedule next check
            if (videoPlayer != null && handler != null) {
                scheduleUpdate(currentCueSnapshot, adjustedPositionMs);
            }
            return;
        }

        // store previous state for change detection
        final String previousText = currentText;
        SubtitleCue foundCue = null;
        int foundIndex = -1;
        boolean foundInPreload = false;

        // check preloaded items first
        for (int i = 0; i < PRELOAD_ITEMS_COUNT; i++) {
            SubtitleCue cue = preloadCues[i];
            if (cue != null
                    && adjustedPositionMs >= cue.startTime
                    && adjustedPositionMs <= cue.endTime) {
                foundCue = cue;
                foundIndex = preloadIndices[i];
                foundInPreload = true;
                LOG.debug("Preloaded subtitle hit at " + adjustedPositionMs
                        + "ms (index " + i + ")");
                break;
            }
        }

        if (!foundInPreload) {
            // binary search in full list
            int idx = binarySearchCue(adjustedPositionMs);
            foundCue = idx >= 0 ? (SubtitleCue) cues.get(idx) : null;
            if (foundCue != null) {
                // find actual index
                foundIndex = findCueIndex(foundCue);
            }
        }

        if (foundCue != null) {
            String newText = foundCue.text;
            if (newText != null && !newText.isEmpty()) {
                // check if actually changed (with null safety)
                boolean sameCue = currentCueSnapshot != null && currentCueSnapshot == foundCue
                        && currentCueSnapshot.startTime == foundCue.startTime;
                if (!sameCue) {
                    // content changed - update reference
                    currentCue = foundCue;
                    currentText = newText;
                    if (foundIndex >= 0) {
                        currentIndex = foundIndex;
                        preloadFrom(foundIndex);
                    }
                    final String finalText = newText;
                    // Text is posted only when the matched cue is a different object. A cue
                    // matched again on later ticks therefore does not redraw the view.
                    MainThreadPoster.post(new DispatchTask(1, this, finalText));
                    LOG.debug("Subtitle updated at " + adjustedPositionMs
                            + "ms (adjusted from " + positionMs + "ms, offset: " + offsetSeconds + "s): " + finalText);
                } else if (foundIndex >= 0 && currentIndex != foundIndex) {
                    // index changed but same cue content, just update
                    currentIndex = foundIndex;
                    preloadFrom(foundIndex);
                }

                // schedule next update
                if (videoPlayer != null && handler != null) {
                    // Schedules the next check for when this cue ends; see scheduleUpdate for the
                    // delay rules.
                    scheduleUpdate(foundCue, adjustedPositionMs);
                }
            } else {
                // clear subtitle (only post if state actually changed)
                if (currentCueSnapshot != null || (previousText != null && !previousText.isEmpty())) {
                    // A cue with null or empty text is treated as a gap. Cached state is cleared
                    // and a clear is posted once, not on every tick, because the guard needs a
                    // shown cue or non-empty text.
                    currentCue = null;
                    currentText = null;
                    currentIndex = -1;
                    clearPreloaded();
                    MainThreadPoster.post(new androidx.activity.i_2(this, 3));
                    LOG.debug("Subtitle cleared (empty text) at " + adjustedPositionMs + "ms");
                }
                if (videoPlayer != null && handler != null) {
                    scheduleUpdate(null, adjustedPositionMs);
                }
            }
        } else {
            // clear subtitle (only post if state actually changed)
            if (currentCueSnapshot != null || (previousText != null && !previousText.isEmpty())) {
                // Same one-time clearing as for an empty cue, here for a position between cues or
                // past the last one.
                currentCue = null;
                currentText = null;
                currentIndex = -1;
                clearPreloaded();
                MainThreadPoster.post(new UiTask(this, 3));
                LOG.info("Subtitle cleared (no item) at " + adjustedPositionMs + "ms");
            }
            if (videoPlayer != null && handler != null) {
                scheduleUpdate(null, adjustedPositionMs);
            }
        }
    }

    /**
     * The delay is the time left in the cue, with a 50 ms floor. A cue ending at 8000 checked at
     * 7400 gives 600 ms; at 7980 or past its end it gives 50 ms. With no cue the check repeats
     * every 100 ms.
     */
    public final void scheduleUpdate(SubtitleCue currentCue, long adjustedPositionMs) {
        if (handler == null) {
            return;
        }
        long delayMs;
        if (currentCue != null) {
            // wait until the current subtitle ends, but no less than 50ms
            delayMs = currentCue.endTime - adjustedPositionMs;
            if (delayMs <= 0) {
                // already expired or about to expire, check after small delay
                delayMs = 50;
            } else {
                delayMs = Math.max(50, delayMs);
            }
        } else {
            // no current cue, check periodically
            delayMs = 100;
        }
        handler.sendEmptyMessageDelayed(2184, delayMs);
    }

    /**
     * Needs cues sorted by start time and not overlapping. It returns the index of a cue whose
     * inclusive start..end range contains time, or -1 in a gap. For example, with cues 0-2000 and
     * 3000-5000, time 2500 sets lo to 1 and then hi to 0, giving -1.
     */
    private int binarySearchCue(long time) {
        int lo = 0;
        int hi = cues.size() - 1;
        while (lo <= hi) {
            // The unsigned shift halves the sum without the int overflow that (lo + hi) / 2 could
            // hit.
            int mid = (lo + hi) >>> 1;
            SubtitleCue cue = (SubtitleCue) cues.get(mid);
            if (time < cue.startTime) {
                hi = mid - 1;
            } else if (time > cue.endTime) {
                lo = mid + 1;
            } else {
                return mid;
            }
        }
        return -1;
    }

    /**
     * Compares by identity (==), not equals. Returns -1 if the object is not in cues.
     */
    private int findCueIndex(SubtitleCue targetCue) {
        for (int i = 0; i < cues.size(); i++) {
            if (cues.get(i) == targetCue) {
                return i;
            }
        }
        return -1;
    }
}

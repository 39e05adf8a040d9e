/*
 * Defines a player listener whose callbacks all default to doing nothing, along with two value
 * types passed to it. Events pairs a set of event flags with the event time recorded for each
 * flag. EventTime is an immutable snapshot of where in the timeline an event happened, with equals
 * and hashCode over all ten fields so snapshots can be compared or used as keys.
 */
package app.events;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.annotation.Nullable;

import checks.Checks;
import engine.DecoderStats;
import media.FlagSet;
import media.PlaybackControl;
import media.PlaybackError;
import media.Timeline;
import media.VideoSize;
import source.MediaLoadData;
import source.MediaSource.MediaPeriodId;

import java.util.Objects;

/** Listener for major player events. All methods are no-ops by default, so can be overridden selectively. */
public interface PlayerListener {

  default void onMediaLoaded(final MediaLoadData loadData) {
  }

  default void onTracksChanged(final PlaybackControl player, final Events events) {
  }

  default void onMediaLoadCompleted(final EventTime eventTime, final MediaLoadData loadData) {
  }

  default void onMediaEvent(final int code, final long value, final EventTime eventTime) {
  }

  default void onDecoderReady(final DecoderStats decoderStats) {
  }

  default void onPlayerError(final PlaybackError error) {
  }

  default void onPositionDiscontinuity(final int reason) {
  }

  default void onVideoSizeChanged(final VideoSize videoSize) {
  }

  /**
   * eventTimes holds exactly the keys stored in flags.values, each mapped to its event time.
   */
  final class Events {
    public final FlagSet flags;

    public final SparseArray<EventTime> eventTimes;

    public Events(final FlagSet flags, final SparseArray<EventTime> sparseArray) {
      this.flags = flags;

      SparseBooleanArray values = flags.values;
      // Copies the event time for each key stored in the flag set, in ascending key order; stored
      // keys 1 and 5 with a source holding 1, 5 and 7 give a result holding 1 and 5. A stored key
      // with no source entry throws NullPointerException.
      SparseArray<EventTime> eventTimes = new SparseArray<>(values.size());
      for (int i = 0; i < values.size(); ++i) {
        Checks.checkIndex(i, values.size());
        int keyAt = values.keyAt(i);
        final EventTime element = sparseArray.get(keyAt);
        Objects.requireNonNull(element);
        eventTimes.append(keyAt, element);
      }
      this.eventTimes = eventTimes;
    }

    /**
     * Reads the boolean stored for the flag, which is false for a flag that was never stored.
     */
    public final boolean has(int flag) {
      return this.flags.values.get(flag);
    }
  }

  /**
   * Holds the event's own timeline, window, period and position next to the player's current
   * timeline, window, period and playback position, plus realtime and total buffered duration.
   */
  final class EventTime {

    public final long currentPlaybackPositionMs;

    public final Timeline currentTimeline;

    @Nullable
    public final MediaPeriodId currentMediaPeriodId;

    public final long eventPositionMs;

    public final long realtimeMs;

    public final Timeline timeline;

    public final int currentWindowIndex;

    public final int windowIndex;

    public final long totalBufferedDurationMs;

    @Nullable
    public final MediaPeriodId mediaPeriodId;

    public EventTime(long realtimeMs, Timeline timeline, int windowIndex, @Nullable final MediaPeriodId mediaPeriodId, final long eventPositionMs, Timeline currentTimeline,
                     int currentWindowIndex, @Nullable final MediaPeriodId currentMediaPeriodId, final long totalBufferedDurationMs, final long currentPlaybackPositionMs) {
      this.realtimeMs = realtimeMs;
      this.timeline = timeline;
      this.windowIndex = windowIndex;
      this.mediaPeriodId = mediaPeriodId;
      this.eventPositionMs = eventPositionMs;
      this.currentTimeline = currentTimeline;
      this.currentWindowIndex = currentWindowIndex;
      this.currentMediaPeriodId = currentMediaPeriodId;
      this.totalBufferedDurationMs = totalBufferedDurationMs;
      this.currentPlaybackPositionMs = currentPlaybackPositionMs;
    }

    public final boolean equals(@Nullable Object obj) {
      if (this == obj) {
        return true;
      } else if (obj != null && EventTime.class == obj.getClass()) {
        EventTime other = (EventTime) obj;
        return this.realtimeMs == other.realtimeMs && this.windowIndex == other.windowIndex && this.eventPositionMs == other.eventPositionMs && this.currentWindowIndex == other.currentWindowIndex && this.totalBufferedDurationMs == other.totalBufferedDurationMs && this.currentPlaybackPositionMs == other.currentPlaybackPositionMs && Objects.equals(this.timeline, other.timeline) && Objects.equals(this.mediaPeriodId, other.mediaPeriodId) && Objects.equals(this.currentTimeline, other.currentTimeline) && Objects.equals(this.currentMediaPeriodId, other.currentMediaPeriodId);
      } else {
        return false;
      }
    }

    /**
     * Hashes the same ten fields that equals compares, boxing the primitives through Objects.hash,
     * so equal snapshots always hash alike.
     */
    public final int hashCode() {
      long realtimeMs = this.realtimeMs;
      int windowIndex = this.windowIndex;
      long eventPositionMs = this.eventPositionMs;
      int currentWindowIndex = this.currentWindowIndex;
      long totalBufferedDurationMs = this.totalBufferedDurationMs;
      long currentPlaybackPositionMs = this.currentPlaybackPositionMs;
      return Objects.hash(realtimeMs, this.timeline, windowIndex, this.mediaPeriodId, eventPositionMs, this.currentTimeline, currentWindowIndex, this.currentMediaPeriodId, totalBufferedDurationMs, currentPlaybackPositionMs);
    }
  }
}

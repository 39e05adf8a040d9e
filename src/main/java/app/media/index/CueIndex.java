package app.media.index;

import collect.ReadOnlyList;

import subtitle.CueEntry;

import text.Cue;

/** Stores cue entries and provides the cues for a given timestamp. */
public interface CueIndex {

  /**
   * Returns the {@link Cue cues} that should be displayed at the given time.
   *
   * @param timeUs The time at which to return cues, in microseconds.
   */
  ReadOnlyList<Cue> getCues(long timeUs);

  /**
   * Returns the next start or end timestamp after the given time.
   *
   * @param afterTimeUs the time to compare against, in microseconds.
   */
  long getAdjacentStartUs(long afterTimeUs);

  /**
   * Clear expired data before the given time.
   *
   * @param expirationTimeUs The time before which to remove data.
   */
  void removeBefore(long expirationTimeUs);

  /** Clear all data. */
  void clear();

  /**
   * Returns the previous end timestamp from the given time.
   *
   * @param cuesResolutionTimeUs the time to compare against, in microseconds.
   */
  long getPreviousEndUs(long cuesResolutionTimeUs);

  /**
   * Adds the given cue entry and reports whether it is active at the given time.
   *
   * @param entry a cue entry.
   * @param timeUs the time to check against, in microseconds.
   * @return {@code true} if the entry is active at the given time, {@code false} otherwise.
   */
  boolean addIfActive(CueEntry entry, long timeUs);

}

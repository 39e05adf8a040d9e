/*
 * Keeps cue entries in a list ordered by start time, where an entry stays current until a later
 * entry starts or its own end passes, so getCues returns the cues of at most one entry.
 * addIfActive inserts in start order, and the queries find the last entry starting at or before a
 * time through findFirstStartAfter. An end of -9223372036854775807L is treated as open, meaning
 * the entry never ends on its own. removeBefore trims the front of the list but keeps the entry
 * still current at the given time.
 */
package app.media.index;

import checks.Checks;

import collect.ArrayReadOnlyList;
import collect.IterableUtils;
import collect.ReadOnlyList;

import java.util.ArrayList;

import subtitle.CueEntry;

import text.Cue;

// Sorted by start timestamp
@SuppressWarnings("ALL")
public final class SortedCueIndex implements CueIndex {

  public final ArrayList<CueEntry> entries;

  public SortedCueIndex() {
    entries = new ArrayList<>();
  }

  @Override
  public ReadOnlyList<Cue> getCues(long timeUs) {
    // Example: with starts 0, 10 and 20 and timeUs 15, this gives 2, so the entry at index 1 is
    // the candidate; 0 means no entry has started yet.
    int firstStartAfter = findFirstStartAfter(timeUs);
    if (firstStartAfter == 0) {
      return ArrayReadOnlyList.EMPTY;
    }

    CueEntry cue = entries.get(firstStartAfter - 1);
    long finalCueEnd = cue.endUs;
    // The latest entry that has started shows nothing once its own end has passed; an open end
    // never expires.
    if (finalCueEnd != -9223372036854775807L
        && timeUs >= finalCueEnd) {
      return ArrayReadOnlyList.EMPTY;
    }

    return cue.cues;
  }

  @Override
  public long getAdjacentStartUs(long afterTimeUs) {
    if (entries.isEmpty()) {
      return Long.MIN_VALUE;
    }

    // Before the first start, the next change point is that start.
    if (afterTimeUs < entries.get(0).startUs) {
      return entries.get(0).startUs;
    }

    for (int i = 1; i < entries.size(); i++) {
      CueEntry cue = entries.get(i);
      long cueStartTimeUs = cue.startUs;
      if (afterTimeUs < cueStartTimeUs) {
        // The earlier entry's end counts only if it falls strictly between afterTimeUs and the
        // next start. Example: entries start at 0 (end 5) and 10, and afterTimeUs is 3, so the
        // result is 5; if the first entry ended at 12, the result would be 10.
        long previousCueEndTimeUs = entries.get(i - 1).endUs;
        if (previousCueEndTimeUs != -9223372036854775807L
                && previousCueEndTimeUs > afterTimeUs
                && previousCueEndTimeUs < cueStartTimeUs) {
          return previousCueEndTimeUs;
        } else {
          return cueStartTimeUs;
        }
      }
    }

    // Past the last start, only the last entry's end can still be a change point; Long.MIN_VALUE
    // means there is none.
    CueEntry lastCue = (CueEntry) IterableUtils.getLast(entries);
    long lastCueEndTimeUs = lastCue.endUs;
    if (lastCueEndTimeUs != -9223372036854775807L
            && afterTimeUs < lastCueEndTimeUs) {
      return lastCueEndTimeUs;
    }

    return Long.MIN_VALUE;
  }

  @Override
  public void removeBefore(
      long expirationTimeUs) {
    // Index of the first entry that starts after the given time.
    int firstStartAfter = findFirstStartAfter(expirationTimeUs);
    if (firstStartAfter == 0) {
      return; // No cues should be removed
    }

    long previousEndUs = entries.get(firstStartAfter - 1).endUs;
    // If the last entry starting at or before the time has no end or has not ended yet, keep it.
    // Else, it can be removed as well.
    int newFirstIndex =
        previousEndUs == -9223372036854775807L || previousEndUs >= expirationTimeUs
            ? firstStartAfter - 1
            : firstStartAfter;
    // Example: starts 0, 10 and 20 with ends 5, 15 and 25, and expirationTimeUs 12:
    // firstStartAfter is 2, the entry at 10 ends at 15 and is kept, so only the entry at 0 is
    // removed.
    entries
        .subList(0, newFirstIndex)
        .clear();
  }

  @Override
  public void clear() {
    entries.clear();
  }

  @Override
  public long getPreviousEndUs(long cuesResolutionTimeUs) {
    if (entries.isEmpty() || cuesResolutionTimeUs < entries.get(0).startUs) {
      return -9223372036854775807L;
    }

    for (int i = 1; i < entries.size(); i++) {
      long cueStartTimeUs = entries.get(i).startUs;
      // A time exactly on a later start returns that start.
      if (cuesResolutionTimeUs == cueStartTimeUs) {
        return cueStartTimeUs;
      }
      if (cuesResolutionTimeUs < cueStartTimeUs) {
        CueEntry previousCue = entries.get(i - 1);
        long previousCueEndTimeUs = previousCue.endUs;
        // The time lies after the previous entry's start: return that entry's end if it has
        // already passed, otherwise its start.
        if (previousCueEndTimeUs != -9223372036854775807L
                && previousCueEndTimeUs <= cuesResolutionTimeUs) {
          return previousCueEndTimeUs;
        } else {
          return previousCue.startUs;
        }
      }
    }

    // Past the last start, the same rule applies to the last entry: its end if passed, else its
    // start.
    CueEntry lastCue = (CueEntry) IterableUtils.getLast(entries);
    long lastCueEndTimeUs = lastCue.endUs;
    if (lastCueEndTimeUs != -9223372036854775807L
            && cuesResolutionTimeUs >= lastCueEndTimeUs) {
      return lastCueEndTimeUs;
    }

    return lastCue.startUs;
  }

  @Override
  public boolean addIfActive(CueEntry entry, long timeUs) {
    long startUs = entry.startUs;
    Checks.checkArgument(startUs != -9223372036854775807L);
    boolean isAdded =
            startUs <= timeUs
            && (entry.endUs == -9223372036854775807L
                    || timeUs < entry.endUs);

    // Scanning from the back places an entry after any existing entries with the same start, so
    // the newest of equal starts is the one getCues picks.
    for (int i = entries.size() - 1; i >= 0; i--) {
      if (startUs >= entries.get(i).startUs) {
        entries.add(i + 1, entry);
        return isAdded;
      } else if (entries.get(i).startUs <= timeUs) {
        // a later-starting entry is already active, so this one is superseded
        isAdded = false;
      }
    }
    entries.add(0, entry);

    return isAdded;
  }

  /**
   * Linear scan that counts the entries starting at or before timeUs. The count is also the index
   * of the first later-starting entry, and equals the list size when none starts later.
   */
  public int findFirstStartAfter(long timeUs) {
    int firstStartAfter = 0;
    while (firstStartAfter < entries.size()
        && timeUs >= entries.get(firstStartAfter).startUs) {
      firstStartAfter++;
    }
    return firstStartAfter;
  }
}

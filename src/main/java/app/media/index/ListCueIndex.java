package app.media.index;

import checks.Checks;

import collect.ArrayReadOnlyList;
import collect.CompoundComparator;
import collect.KeyedComparator;
import collect.PrimaryComparator;
import collect.ReadOnlyList;
import collect.TieBreakComparator;

import functions.IndexedFunction;

import java.util.ArrayList;

import keys.SecondaryKeyFunction;

import subtitle.CueEntry;

import text.Cue;

@SuppressWarnings("ALL")
public final class ListCueIndex implements CueIndex {

  /**
   * Kept ordered by startUs, with ties in insertion order, by addIfActive; the early breaks in the
   * queries rely on that order.
   */
  public final ArrayList<CueEntry> entries;

  // Orders entries by a first key, then by a second key.
  public static final CompoundComparator pairComparator =
      new CompoundComparator<>(
          new KeyedComparator<>(new IndexedFunction(5), PrimaryComparator.INSTANCE),
          new KeyedComparator<>(new SecondaryKeyFunction(), TieBreakComparator.INSTANCE));

  public ListCueIndex() {
    entries = new ArrayList<>();
  }

  @Override
  public ReadOnlyList<Cue> getCues(long timeUs) {
    // Nothing can be active before the first start.
    if (entries.isEmpty() || timeUs < entries.get(0).startUs) {
      return ArrayReadOnlyList.EMPTY;
    }

    ArrayList<CueEntry> list = new ArrayList<>();

    for (int i = 0; i < entries.size(); i++) {
      CueEntry candidate = entries.get(i);
      // Active from startUs inclusive to endUs exclusive; an entry 1000–2000 is active at 1000 but
      // not at 2000.
      if (timeUs >= candidate.startUs && timeUs < candidate.endUs) {
        list.add(candidate);
      }
      // Entries are start-ordered, so once one starts after timeUs no later one can be active.
      if (timeUs < candidate.startUs) {
        break;
      }
    }
    // Active entries are reordered with pairComparator before their cues are flattened into one
    // list.
    ArrayReadOnlyList sortedList = ReadOnlyList.sortedCopyOf(pairComparator, list);

    ReadOnlyList.Builder builder = new ReadOnlyList.Builder<>();
    for (int i = 0; i < sortedList.size; i++) {
      CueEntry cue = (CueEntry) sortedList.get(i);
      builder.addAll(cue.cues);
    }
    return builder.build();
  }

  /**
   * Return the next start or end timestamp after the given time.
   *
   * @param afterTimeUs the time to compare against, in microseconds.
   * @return the next start or end timestamp after the given time, or {@link Long#MIN_VALUE} if
   *     none are available.
   */
  @Override
  public long getAdjacentStartUs(long afterTimeUs) {
    // -9223372036854775807L (Long.MIN_VALUE + 1) marks none found yet; it becomes Long.MIN_VALUE
    // on return.
    long nextStartUs = -9223372036854775807L;
    for (int i = 0; i < entries.size(); i++) {
      long startUs = entries.get(i).startUs;
      long endUs = entries.get(i).endUs;
      // The first entry starting after the time ends the scan, competing by min with ends seen
      // earlier; entries 0–5000 and 3000–4000 at 1000 give 3000.
      if (afterTimeUs < startUs) {
        nextStartUs =
            nextStartUs == -9223372036854775807L ? startUs : Math.min(nextStartUs, startUs);
        break;
      } else if (afterTimeUs < endUs) {
        nextStartUs =
            nextStartUs == -9223372036854775807L
                ? endUs
                : Math.min(nextStartUs, endUs);
      }
    }

    return nextStartUs != -9223372036854775807L
        ? nextStartUs
        : Long.MIN_VALUE;
  }

  /**
   * Clear expired data before the given time.
   *
   * @param expirationTimeUs The time before which to remove data.
   */
  @Override
  public void removeBefore(long expirationTimeUs) {
    for (int i = 0; i < entries.size(); i++) {


      long startUs = entries.get(i).startUs;
      // Removed only when the time is past both start and end; at 2000 an entry 1000–2000 stays.
      if (expirationTimeUs > startUs && expirationTimeUs > entries.get(i).endUs) {
        entries.remove(i);
        // Step back so the element shifted into index i is checked.
        i--;
      } else if (expirationTimeUs < startUs) {
        break;
      }
    }
  }

  /** Clear all data. */
  @Override
  public void clear() {
    entries.clear();
  }

  /**
   * Return the previous end timestamp from the given time.
   *
   * @param cuesResolutionTimeUs the time to compare against, in microseconds.
   * @return the previous end timestamp from the given time, or {@code -9223372036854775807L} if
   *     none are available.
   */
  @Override
  public long getPreviousEndUs(long cuesResolutionTimeUs) {
    if (entries.isEmpty() || cuesResolutionTimeUs < entries.get(0).startUs) {
      return -9223372036854775807L;
    }

    // Starting from the first entry's start keeps the result at or above it.
    long previousEndUs = entries.get(0).startUs;
    for (int i = 0; i < entries.size(); i++) {
      long startUs = entries.get(i).startUs;
      long endUs = entries.get(i).endUs;


      // Ended entries add their end, active ones their start; entries 0–1000 and 1500–3000 at 2000
      // give 1500.
      if (endUs <= cuesResolutionTimeUs) {
        previousEndUs = Math.max(previousEndUs, endUs);
      } else if (startUs > cuesResolutionTimeUs) {
        break;
      } else {
        previousEndUs = Math.max(previousEndUs, startUs);
      }
    }
    return previousEndUs;
  }

  /**
   * Add the given cue entry, keeping the entries ordered by start time.
   *
   * @param entry the {@link CueEntry} to add.
   * @param timeUs the time to check against, in microseconds.
   * @return {@code true} if the entry is active at the given time.
   */
  @Override
  public boolean addIfActive(CueEntry entry, long timeUs) {
    long startUs = entry.startUs;
    // Rejects the -9223372036854775807L value that the queries treat as none.
    Checks.checkArgument(startUs != -9223372036854775807L);
    Checks.checkArgument(
        entry.durationUs != -9223372036854775807L);
    boolean isAdded = startUs <= timeUs && timeUs < entry.endUs;

    // Inserts after the last entry starting no later, so equal starts keep insertion order and
    // in-order appends cost one comparison.
    for (int i = entries.size() - 1; i >= 0; i--) {
      if (startUs >= entries.get(i).startUs) {
        entries.add(i + 1, entry);
        return isAdded;
      }
    }
    entries.add(0, entry);

    return isAdded;
  }
}

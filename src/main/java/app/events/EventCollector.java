/*
 * Stores one time per event kind; a later put for the same kind replaces the earlier one.
 */
package app.events;

import android.util.SparseArray;

/**
 * Collects the player's events of one round: the time of each, under its event kind.
 */
public class EventCollector {
    public final SparseArray<PlayerListener.EventTime> eventTimes = new SparseArray<>();
}

/*
 * At the end of a batch, tells a PlayerListener about the captured player along with an Events
 * built from the batch flags and the owner's event times.
 */
package app.events;

import util.ListenerSet;
import media.FlagSet;
import media.PlaybackControl;

public final class TrackSelectorBinder implements ListenerSet.BatchEvent {

	public TrackSelectorBinder(EventCollector owner, PlaybackControl trackGroups) {
		this.owner = owner;
		this.trackGroups = trackGroups;
	}

	/**
	 * owner.eventTimes is read on each call, and a flagged key missing from it makes the Events
	 * constructor throw.
	 */
	@Override
	public final void onBatchFinished(Object listener, FlagSet flags) {
		( (PlayerListener) listener ).onTracksChanged(trackGroups, new PlayerListener.Events(flags, owner.eventTimes));
	}

	public final EventCollector owner;
	public final PlaybackControl trackGroups;
}

/*
 * Carries one event time and its MediaLoadData and hands both to onMediaLoadCompleted of each
 * PlayerListener it is invoked on; a listener of another type throws ClassCastException.
 */
package app.events;

import source.MediaLoadData;
import util.ListenerSet;

public final class ChangeListener implements ListenerSet.Event {

  public final PlayerListener.EventTime callback;
  public final MediaLoadData mediaPeriod;

  public ChangeListener(final PlayerListener.EventTime callback, final MediaLoadData mediaPeriod) {
    this.callback = callback;
    this.mediaPeriod = mediaPeriod;
  }

  @Override
  public final void invoke(final Object listener) {
    ((PlayerListener) listener).onMediaLoadCompleted(this.callback, this.mediaPeriod);
  }
}

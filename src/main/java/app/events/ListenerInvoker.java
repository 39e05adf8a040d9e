/*
 * Its invoke only casts each listener to PlayerListener, throwing for null or another type.
 */
package app.events;

import util.ListenerSet;

public final class ListenerInvoker implements ListenerSet.Event {
  @Override
  public void invoke(Object listener) {
    ((PlayerListener) listener).getClass();
    }
  }

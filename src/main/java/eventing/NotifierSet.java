/*
 * Only a marker interface lives here, narrowing ListenerSet.Event to notifications.
 */
package eventing;

import util.ListenerSet;

/**
 * Notifications handed to each listener of a set.
 */
public final class NotifierSet {
    private NotifierSet() {
    }

    /** One notification, run against each listener. */
    public interface Notification extends ListenerSet.Event {
    }
}

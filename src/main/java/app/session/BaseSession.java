/*
 * Abstract and Serializable, so a session's state can be written out with Java serialization.
 * Subclasses supply the label, the queueing of entries, and each yes-or-no status.
 */
package app.session;

import java.io.Serializable;

/**
 * A named session that takes entries; its subclasses say which status checks hold.
 */
public abstract class BaseSession implements Serializable {

    public abstract void enqueueEntry(int priorityFlag);

    public abstract String getLabel();

    public abstract boolean isBuffered();

    public abstract boolean isOffline();

    public abstract boolean isRetryable();

    public abstract boolean isPersistent();

    public abstract boolean isSilent();
}

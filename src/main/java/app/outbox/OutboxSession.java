/*
 * Session that records each enqueueEntry call as an OutboxEntry stamped with the given priority
 * flag and this session's owner, then appends it to the outbox queue. The queue is not created
 * here, so it must be assigned before enqueueEntry runs. All five flag methods return true, and
 * getLabel returns label.
 */
package app.outbox;

import java.util.Queue;

import app.session.BaseSession;
import app.session.SessionOwner;

public final class OutboxSession extends BaseSession {
    private static final long serialVersionUID = -176083308134819629L;
    public String label;
    public SessionOwner owner;
    public Queue<OutboxEntry> outbox;

    @Override
    public final void enqueueEntry(int priorityFlag) {
        OutboxEntry entry = new OutboxEntry();
        long ts = System.currentTimeMillis();
        entry.priority = priorityFlag;
        entry.owner = owner;
        String name = Thread.currentThread().getName();
        outbox.add(entry);
    }

    @Override public final String getLabel(){ return label; }
    @Override public final boolean isBuffered(){ return true; }
    @Override public final boolean isOffline(){ return true; }
    @Override public final boolean isRetryable(){ return true; }
    @Override public final boolean isPersistent(){ return true; }
    @Override public final boolean isSilent(){ return true; }
}

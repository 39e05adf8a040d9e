/*
 * Carries one outbox item's priority flag and its session owner.
 */
package app.outbox;

import app.session.SessionOwner;

public final class OutboxEntry implements OutboxRecord {
    public int priority;
    public SessionOwner owner;
}

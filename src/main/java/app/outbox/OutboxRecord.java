package app.outbox;

/**
 * An item queued in an outbox.
 */
public interface OutboxRecord {
}

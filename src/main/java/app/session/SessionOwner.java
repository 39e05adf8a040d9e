package app.session;

/**
 * The owner a session hands to each entry it queues.
 */
public class SessionOwner {
}

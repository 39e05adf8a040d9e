package model;

/**
 * Posted on the event bus when the cloud account logs in or out.
 */
public final class AccountChangedEvent {
}

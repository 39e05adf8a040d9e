/*
 * startIfNeeded takes no arguments and returns nothing, so callers cannot learn the outcome.
 */
package topics;

/**
 * Syncs the push topics the app subscribed to.
 */
public interface TopicSync {
    void startIfNeeded();
}

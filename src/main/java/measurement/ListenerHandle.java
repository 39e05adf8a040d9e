/*
 * The handle AnalyticsHub.registerListener returns.
 */
package measurement;

/**
 * A listener registered with the analytics hub; unregister removes it.
 */
public interface ListenerHandle {
    void unregister();
}

/*
 * Completion hooks for handleUmp; onNetworkComplete is optional and does nothing by default.
 */
package app.ump;

/**
 * UMP callback
 */
public interface UmpCallback {

    void onComplete();

    default void onNetworkComplete() {}
}

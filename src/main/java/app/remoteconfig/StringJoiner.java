/*
 * Continuation chained after a fetch. It runs only when the fetch succeeded, and it returns the
 * activate task of RemoteConfigManager2's client.
 */
package app.remoteconfig;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

/** After a successful fetch, activates the fetched config; the task answers whether it changed. */
public final class StringJoiner implements SuccessContinuation<Void, Boolean> {
    @Override
    public Task<Boolean> then(Void unused) {
        return RemoteConfigManager2.remoteConfig.activate();
    }
}

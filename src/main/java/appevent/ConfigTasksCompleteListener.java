/*
 * Play services calls onComplete once every task in the batch has finished, whether it failed or
 * not; the config is marked updated before a fetch is requested.
 */
package appevent;

import app.remoteconfig.RemoteConfigManager2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * Runs once the remote config settings, defaults and custom conditions are all applied,
 * whether or not each succeeded: starts the first fetch.
 */
public final class ConfigTasksCompleteListener implements OnCompleteListener<List<Task<?>>> {

    @Override
    public void onComplete(Task<List<Task<?>>> task) {
        // The applied settings and defaults make the config usable at once; a fetch within the
        // refresh interval is skipped and would otherwise leave it never ready.
        RemoteConfigManager2.onFrcUpdated(true, false);
        // Requested after the ready mark, so even a skipped or failed fetch leaves the config
        // already marked updated.
        RemoteConfigManager2.fetchAndActivate(false);
    }
}

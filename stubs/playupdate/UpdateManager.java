// Stand-in for Play In-App Update's update manager (AppUpdateManager): no update is available, so none
// is downloaded and completing one fails; listeners are kept in its registry.
package playupdate;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class UpdateManager {
    public final Context context;
    public final ListenerRegistry registry = new ListenerRegistry();

    /**
     * Built here from a context, unlike Play's AppUpdateManager, an interface got from
     * AppUpdateManagerFactory.create.
     */
    public UpdateManager(Context context) {
        this.context = context;
    }

    public final synchronized void registerListener(InstallStateListener listener) {
        synchronized (registry) {
            registry.log.info("registerListener");
            registry.listeners.add(listener);
            registry.refresh();
        }
    }

    /** Installs a downloaded update: fails, as no update is ever downloaded. */
    public final Task<Void> completeUpdate() {
        return Tasks.forException(new IllegalStateException("No update has been downloaded"));
    }
}

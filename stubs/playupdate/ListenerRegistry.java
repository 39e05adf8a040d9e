// Stand-in for Play In-App Update's registry of install state listeners: holds the listeners an update
// manager was given; with none left it stops listening.
package playupdate;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class ListenerRegistry {
    public final UpdateLog log = new UpdateLog("AppUpdateListenerRegistry");
    public final Set<InstallStateListener> listeners = new HashSet<>();
    /** Whether install state changes are listened for: while a listener is registered. */
    public boolean listening;

    /** Listens while a listener is registered and stops when none is left. */
    public final synchronized void refresh() {
        // Only sets the flag here, where Play's registry registers or unregisters a broadcast
        // receiver for install state.
        listening = !listeners.isEmpty();
    }

    public static final class UpdateLog {
        public final String tag;

        public UpdateLog(String tag) {
            this.tag = tag;
        }

        public final void info(String message) {
            Log.i(tag, message);
        }
    }
}

package app.ignite;

import android.os.RemoteException;

/**
 * The device's install service as the app talks to it once bound.
 */
public interface IgniteService {
    /** The service's version information, as JSON text. */
    String version() throws RemoteException;
}

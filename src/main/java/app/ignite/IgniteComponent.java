package app.ignite;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import app.ignite.model.IgniteResult;

/**
 * The connection to the device's install service. The service is usable only when the binder it
 * hands over is one the app can call.
 */
public class IgniteComponent implements ServiceConnection {
    public volatile IgniteService igniteService;
    public volatile IgniteResult versionResult;

    public boolean isAvailable() {
        return igniteService != null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        IInterface local = binder == null ? null : binder.queryLocalInterface(IgniteService.class.getName());
        igniteService = local instanceof IgniteService ? (IgniteService) local : null;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        igniteService = null;
    }
}

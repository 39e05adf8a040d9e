// Stand-in for Play In-App Update's AppUpdateManagerFactory: makes the update manager stand-in, which
// answers that no update is available.
package factory;

import android.content.Context;

import playupdate.UpdateManager;

public final class UpdateManagerFactory {
    private UpdateManagerFactory() {
    }

    public static UpdateManager create(Context context) {
        Context appContext = context.getApplicationContext();
        return new UpdateManager(appContext != null ? appContext : context);
    }
}

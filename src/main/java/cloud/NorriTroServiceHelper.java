/*
 * Starts the cloud transfer foreground service for one task, but only while the app is in the
 * foreground; otherwise the request is logged and dropped. A single instance is created lazily
 * with double-checked locking and holds only the application context, so callers may pass any
 * Context without it being retained.
 */
package cloud;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.adapters.NetworkPermissionWarning;
import app.log.Logger2;
import app.util.AppUtils;
import app.util.ForegroundServiceStarter;

import com.welvelix.cloud.services.NorriTroForegroundService;

public final class NorriTroServiceHelper {

    public static final Logger2 LOG = new Logger2("NorriTroServiceHelper");
    public static volatile NorriTroServiceHelper instance;
    public final Context appContext;

    public static NorriTroServiceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NorriTroServiceHelper.class) {
                if (instance == null) {
                    instance = new NorriTroServiceHelper(context);
                }
            }
        }
        return instance;
    }


    public NorriTroServiceHelper(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Puts the action, the cloud_transfer_type extra and the task id into the intent. Nothing is
     * queued when the foreground check fails, so a caller that needs the transfer must request it
     * again later.
     */
    public final void startTransferService(int transferType, long cloudTaskId, @NonNull String action) {
        final Intent intent = new Intent(this.appContext, NorriTroForegroundService.class);
        intent.setAction(action);
        intent.putExtra("cloud_transfer_type", androidx.activity.b_2.c(transferType));
        intent.putExtra("task_id", cloudTaskId);
        if (!AppUtils.isAppInForeground(false)) {
            LOG.error("Not foreground. Cancel starting NorriTroForegroundService. Action: " + intent.getAction(), null);
        } else {
            ForegroundServiceStarter
                    .getInstance(this.appContext)
                    .startService(intent, false, new NetworkPermissionWarning());
        }
    }

}

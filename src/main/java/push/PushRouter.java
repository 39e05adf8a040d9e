/*
 * Holds one instance, created lazily with double-checked locking. Only the application context of
 * the first service passed in is kept, and later calls ignore their argument.
 */
package push;

import android.content.Context;

import androidx.annotation.NonNull;

import com.welvelix.common.push.service.PushFirebaseMessagingService;

import app.log.Logger2;

public final class PushRouter {
    public static final Logger2 LOG = new Logger2("PushRouter");
    public static volatile PushRouter instance;
    @NonNull
    public final Context context;

    public static PushRouter getInstance(@NonNull PushFirebaseMessagingService pushService) {
        if (instance == null) {
            synchronized (PushRouter.class) {
                if (instance == null) {
                    instance = new PushRouter(pushService);
                }
            }
        }
        return instance;
    }

    public PushRouter(@NonNull PushFirebaseMessagingService pushService) {
        this.context = pushService.getApplicationContext();
    }
}

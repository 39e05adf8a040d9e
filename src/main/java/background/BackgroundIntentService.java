/*
 * Subclasses put their per-intent work in clearCache. IntentService queues each start intent and
 * calls onHandleIntent on its single worker thread. A null intent is dropped there, so clearCache
 * only receives non-null intents.
 */
package background;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * A service that handles each start intent in turn on its own worker thread, then stops when no
 * work is left.
 */
public abstract class BackgroundIntentService extends IntentService {

    public BackgroundIntentService() {
        // IntentService uses this string to name its worker thread.
        super("BackgroundIntentService");
    }

    /**
     * The work of one start intent, on the worker thread.
     */
    public abstract void clearCache(@NonNull Intent intent);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            clearCache(intent);
        }
    }
}

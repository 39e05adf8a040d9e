/*
 * Logs each push message, then runs a PushMessageRunnable with the push id, type, data and
 * priority on the main thread. The full message is used only in the log.
 */
package app.startup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public final class PushMessageDispatcher {
    public final void dispatch(Context context, @NonNull String pushId, @NonNull String pushType, @Nullable JSONObject data, @NonNull JSONObject message, boolean highPriority) {
        CommonAppDelegate.LOG.debug("Receive push message:" + message + ", highPriority:" + highPriority);
        // Posting through a Handler on the main Looper lets dispatch be called from any thread.
        new Handler(Looper.getMainLooper()).post(new PushMessageRunnable(context, pushId, pushType, data, highPriority));
    }
}

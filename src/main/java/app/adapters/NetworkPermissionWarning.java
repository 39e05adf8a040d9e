/*
 * Combines a lazily built warning message, an opt-in hook that sets a static flag and a service
 * start callback that logs its outcome. Static helpers cover hashing, JSON lookup and logging.
 */
package app.adapters;

import android.graphics.BlendMode;
import android.os.Handler;

import com.applovin.impl.j5_2;
import com.ironsource.mediationsdk.logger.IronLog;

import org.json.JSONObject;

public final class NetworkPermissionWarning implements logging.LazyMessage, com.facebook.internal.k_2.a_2, app.util.ForegroundServiceStarter.Callback {
    public static int hashStep(int value, int offset, int factor) {
        // Example: value 7, offset 1, factor 31 gives (7 + 1) * 31 = 248, since Integer.hashCode
        // returns the value itself.
        return (Integer.hashCode(value) + offset) * factor;
    }

    public static BlendMode srcAtop() {
        return BlendMode.SRC_ATOP;
    }

    public static JSONObject optJsonObject(j5_2 source, String key) {
        // A new empty JSONObject is passed as the default for key.
        return source.a(key, new JSONObject());
    }

    public static void sendConcatenated(String prefix, String value, app.log.Logger2 logger) {
        logger.debug(new StringBuilder(prefix).append(value).toString());
    }

    public static void appendAndLogVerbose(StringBuilder builder, String first, String second, IronLog log) {
        builder.append(first);
        builder.append(second);
        log.verbose(builder.toString());
    }

    @Override
    public void onStartComplete(boolean success) {
        com.google.android.gms.internal.ads.g_2.d("onStartServiceComplete ", success, cloud.NorriTroServiceHelper.LOG);
    }

    @Override
    public void c(boolean isOptedIn) {
        // Opting out leaves the flag unchanged; this method only ever sets it to true.
        if (isOptedIn) {
            com.facebook.c_2.o = true;
        }
    }

    @Override
    public Object get() {
        // Returns the same fixed message on every call.
        Handler handler = threading.BackgroundExecutor.handler;
        return "Manifest permission not found: android.permission.ACCESS_NETWORK_STATE. Check the integration.";
    }
}

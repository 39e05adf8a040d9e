/*
 * Bridges the generic two-argument callback to a static call on TimeoutConfigurations, casting the
 * first argument to JSONObject and unboxing the second as an Integer, so a null or wrongly typed
 * argument throws.
 */
package app.config;

import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations;

import org.json.JSONObject;

import app.callbacks.BiCallback;

public final class TimeoutConfigInvoker implements BiCallback {

    @Override
    public final Object invoke(Object json, Object value) {
        return TimeoutConfigurations.a((JSONObject) json, ((Integer) value).intValue());
    }
}

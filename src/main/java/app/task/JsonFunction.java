/*
 * Casts its argument to JSONObject, passes it to pi_2.a and returns the result.
 */
package app.task;

import com.inmobi.media.pi_2;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

public final class JsonFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return pi_2.a((JSONObject) obj);
    }
}

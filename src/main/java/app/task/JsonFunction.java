package app.task;

import com.inmobi.media.pi_2;

import org.json.JSONObject;

import functions.Mapper;

/**
 * Stateless mapper. The input must be a JSONObject or the cast throws.
 */
public final class JsonFunction implements Mapper {
    @Override
    public final Object invoke(Object obj) {
        return pi_2.a((JSONObject) obj);
    }
}

package app.task;

import com.inmobi.media.Ug;

import functions.Mapper;

/**
 * Stateless mapper. The input must be a String or the cast throws.
 */
public final class StringFunction implements Mapper {
    @Override
    public final Object invoke(Object obj) {
        return Ug.a((String) obj);
    }
}

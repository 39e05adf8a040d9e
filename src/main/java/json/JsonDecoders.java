/*
 * Holds only the ObjectReader contract; the private constructor keeps the class from being
 * created. A reader may throw IOException.
 */
package json;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Reads the values of a report from JSON.
 */
public final class JsonDecoders {
    private JsonDecoders() {
    }

    /** Reads one JSON object into its value. */
    public interface ObjectReader {
        Object read(JsonReader reader) throws IOException;
    }
}

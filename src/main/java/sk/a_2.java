// The app's own merged class of crash reporting: reads parts of a crash report written as JSON.
package sk;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    private a_2() {
    }

    /** Reads one object of the report. */
    public interface a_3 {
        Object a(JsonReader reader) throws IOException;
    }

    /** Reads a JSON array, each element with parser. */
    public static List d(JsonReader reader, a_3 parser) throws IOException {
        ArrayList list = new ArrayList();
        // Throws IllegalStateException when the next token is not the start of an array.
        reader.beginArray();
        while (reader.hasNext()) {
            // Each parser call must consume exactly one element, or hasNext and endArray fall out
            // of step with the array.
            list.add(parser.a(reader));
        }
        reader.endArray();
        return list;
    }
}

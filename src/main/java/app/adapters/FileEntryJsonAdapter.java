/*
 * Reads one JSON object into a file entry made of a filename and Base64-decoded contents, and
 * fails when either is absent. The class also supplies a LinkedHashSet factory, a listener that
 * only casts its argument and small string helpers.
 */
package app.adapters;

import android.graphics.ColorSpace;
import android.text.TextUtils;
import android.util.Base64;
import android.util.JsonReader;

import com.bytedance.sdk.component.adexpress.dynamic.gjv.aq_2;

import java.io.IOException;
import java.util.LinkedHashSet;

public final class FileEntryJsonAdapter implements playback.ListenerRegistry.Event, factory.InstanceFactory, json.JsonDecoders.ObjectReader {
    public static ColorSpace.Named bt709() {
        return ColorSpace.Named.BT709;
    }

    /**
     * Example: value 42 and prefix "id=" on an empty builder return "id=42"; the builder keeps the
     * appended text.
     */
    public static String appendAndBuild(long value, String prefix, StringBuilder builder) {
        builder.append(prefix);
        builder.append(value);
        return builder.toString();
    }

    public static boolean isSameValue(aq_2 node, String value) {
        return TextUtils.equals(node.ta().hn(), value);
    }

    @Override
    public void invoke(Object obj) {
        ((app.events.PlayerEventListener) obj).getClass();
    }

    @Override
    public Object create() {
        return new LinkedHashSet();
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // Both start null, and a null after the loop marks that property as missing.
        byte[] contents = null;
        String filename = null;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            name.getClass();
            if (!name.equals("filename")) {
                if (!name.equals("contents")) {
                    // Unknown names are skipped, so extra fields are tolerated; a repeated known
                    // name overwrites its earlier value.
                    jsonReader.skipValue();
                } else {
                    // Flag 2 is Base64.NO_WRAP; malformed Base64 makes decode throw
                    // IllegalArgumentException.
                    contents = Base64.decode(jsonReader.nextString(), 2);
                    if (contents == null) {
                        throw new NullPointerException("Null contents");
                    }
                }
            } else {
                filename = jsonReader.nextString();
                if (filename == null) {
                    throw new NullPointerException("Null filename");
                }
            }
        }
        jsonReader.endObject();
        // An entry is returned only when both properties are present; otherwise the missing names
        // are collected, e.g. lacking contents gives " contents".
        if (!(filename == null || contents == null)) {
            return new reports.FileEntry(filename, contents);
        }
        StringBuilder missing = new StringBuilder();
        if (filename == null) {
            missing.append(" filename");
        }
        if (contents == null) {
            missing.append(" contents");
        }
        // Passes the collected names and the prefix to a helper that builds the exception message.
        throw new IllegalStateException(androidx.datastore.preferences.protobuf.h_2.a(missing, "Missing required properties:"));
    }
}

/*
 * Bundles small static helpers with three interface implementations. The helpers render a value
 * with a suffix and map small int codes. The event callback only checks its argument's type, and d
 * returns a new empty ArrayDeque. The JSON reader in a reads one object into a q0_2 built from
 * name, importance and frames.
 */
package androidx.activity;

import android.graphics.ColorSpace;
import android.util.JsonReader;

import androidx.datastore.preferences.protobuf.h_2;

import app.adapters.b1_2;

import app.events.ActionEvent;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.List;

import rk.q0_2;

import util.ListenerSet;

public final class b_2 implements ListenerSet.Event, qm.j_2, sk.a_2.a_3 {
    /**
     * Does nothing but cast and call getClass, so a null event throws NullPointerException and any
     * other type throws ClassCastException.
     */
    @Override
    public void invoke(Object event) {
        ((ActionEvent) event).getClass();
    }

    /**
     * Returns the whole builder, not just the appended part: a builder holding "w=" with 5 and 'x'
     * gives "w=5x".
     */
    public static String f(StringBuilder builder, int value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Maps 1, 2 and 3 to -1, 0 and 1; any other input reaches throw null, which throws
     * NullPointerException.
     */
    public static int c(int i) {
        if (i == 1) {
            return -1;
        }
        if (i == 2) {
            return 0;
        }
        if (i == 3) {
            return 1;
        }
        throw null;
    }

    public static String g(int code) {
        if (code == 1) {
            return "UNKNOWN";
        }
        if (code == 2) {
            return "UPLOAD";
        }
        if (code == 3) {
            return "DOWNLOAD";
        }
        throw null;
    }

    /**
     * Maps 0 to 2, 1 to 3 and every other value to 1, so g(b(0)) is "UPLOAD", g(b(1)) is
     * "DOWNLOAD" and anything else gives "UNKNOWN".
     */
    public static int b(int i) {
        if (i == 0) {
            return 2;
        }
        if (i != 1) {
            return 1;
        }
        return 3;
    }

    public static ColorSpace.Named e() {
        return ColorSpace.Named.CIE_XYZ;
    }

    @Override
    public Object d() {
        return new ArrayDeque<>();
    }

    @Override
    public Object a(JsonReader reader) throws IOException {
        reader.beginObject();
        String name = null;
        List frames = null;
        int importance = 0;
        // bit 0 is set once "importance" has been read
        int setFlags = 0;
        while (reader.hasNext()) {
            String key = reader.nextName();
            // Unknown keys keep -1 and reach default, where skipValue consumes the value so the
            // reader stays on the next name.
            int field = -1;
            switch (key) {
                case "frames":
                    field = 0;
                    break;
                case "name":
                    field = 1;
                    break;
                case "importance":
                    field = 2;
                    break;
            }
            switch (field) {
                case 0:
                    frames = sk.a_2.d(reader, new b1_2());
                    if (frames == null) {
                        throw new NullPointerException("Null frames");
                    }
                    break;
                case 1:
                    name = reader.nextString();
                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    break;
                case 2:
                    importance = reader.nextInt();
                    // importance is a primitive whose 0 default cannot mark absence, so bit 0
                    // records that it was read; a repeated key simply overwrites the earlier
                    // value.
                    setFlags |= 0x1;
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        if ((setFlags == 1 && name != null) && frames != null) {
            return new q0_2(importance, name, frames);
        }
        // Names every missing property in the fixed order name, importance, frames: an object with
        // only frames gives " name importance".
        StringBuilder missing = new StringBuilder();
        if (name == null) {
            missing.append(" name");
        }
        if ((setFlags & 1) == 0) {
            missing.append(" importance");
        }
        if (frames == null) {
            missing.append(" frames");
        }
        throw new IllegalStateException(h_2.a(missing, "Missing required properties:"));
    }
}

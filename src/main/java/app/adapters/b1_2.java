// The app's own merged class: reads one stack frame of a crash report written as JSON.
package app.adapters;

import android.util.JsonReader;

import java.io.IOException;

import rk.q0_2;

public final class b1_2 implements sk.a_2.a_3 {
    @Override
    public Object a(JsonReader reader) throws IOException {
        // A field that is absent keeps its default: 0 for the numbers and null for file.
        long pc = 0;
        String symbol = null;
        String file = null;
        long offset = 0;
        int importance = 0;
        reader.beginObject();
        while (reader.hasNext()) {
            // A field that appears twice keeps the last value read.
            switch (reader.nextName()) {
                case "pc":
                    pc = reader.nextLong();
                    break;
                case "symbol":
                    symbol = reader.nextString();
                    break;
                case "file":
                    file = reader.nextString();
                    break;
                case "offset":
                    offset = reader.nextLong();
                    break;
                case "importance":
                    importance = reader.nextInt();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // symbol is the only required field. A frame without it fails the whole read with
        // IllegalStateException instead of producing a partial frame.
        if (symbol == null) {
            throw new IllegalStateException("Missing required properties: symbol");
        }
        return new q0_2.Frame(pc, symbol, file, offset, importance);
    }
}

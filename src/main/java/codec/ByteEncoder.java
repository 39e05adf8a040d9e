/*
 * Turns a Payload into bytes by serializing it with Serializer.DEFAULT and encoding the text as
 * UTF-8.
 */
package codec;

import com.google.android.gms.internal.ads.zzeg;

import java.nio.charset.Charset;

import convert.Converter;

import model.Payload;

import serial.Serializer;

public final class ByteEncoder implements Converter {
    private static final Charset CHARSET = Charset.forName("UTF-8");

    /**
     * The builder is not cleared, so the logged text holds whatever it already contained plus the
     * prefix and value.
     */
    public static void appendAndLog(StringBuilder sb, String prefix, int value, String tag) {
        sb.append(prefix);
        sb.append(value);
        zzeg.zzc(tag, sb.toString());
    }

    @Override
    public final Object apply(Object obj) {
        Payload payload = (Payload) obj;
        return Serializer.DEFAULT.serialize(payload).getBytes(CHARSET);
    }
}

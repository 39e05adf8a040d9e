package app.startup;

import android.media.MediaFormat;

import text.StringFormat;

import java.nio.ByteBuffer;
import java.util.List;

// Helper for building a MediaFormat
public final class MediaFormatHelper {

    public static void putOptionalInt(MediaFormat format, String key, int value) {
        // Put the value into format if present
        if (value != -1) {
            format.setInteger(key, value);
        }
    }

    public static void putCodecSpecificData(MediaFormat format, List csdList) {
        // Add codec specific data as csd-0, csd-1, ...
        for (int i = 0; i < csdList.size(); i++) {
            byte[] buffer = (byte[]) csdList.get(i);
            // Each element must be a byte[]. ByteBuffer.wrap shares the array, so later changes to
            // it show in the format.
            format.setByteBuffer(StringFormat.concat(i, "csd-"), ByteBuffer.wrap(buffer));
        }
    }
}

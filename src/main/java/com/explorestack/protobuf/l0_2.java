// The app's own merged class under the protobuf package: sizes of encoded values.
package com.explorestack.protobuf;

import java.nio.charset.StandardCharsets;

/**
 * Has no state and no instances, because of its private constructor.
 */
public final class l0_2 {
    private l0_2() {
    }

    /** The size of a varint-encoded unsigned 32-bit value. */
    public static int computeUInt32SizeNoTag(int value) {
        // Each mask tests whether all bits above the next 7-bit group are zero. For example, 300
        // fails the first mask and passes the second, so it takes 2 bytes. A negative value passes
        // no mask and always takes 5.
        if ((value & -128) == 0) {
            return 1;
        }
        if ((value & -16384) == 0) {
            return 2;
        }
        if ((value & -2097152) == 0) {
            return 3;
        }
        if ((value & -268435456) == 0) {
            return 4;
        }
        return 5;
    }

    /** The encoded size of a string (a String or its UTF-8 bytes) without its tag: length prefix and bytes. */
    public static int computeStringSizeNoTag(Object value) {
        // Any other type fails the String cast. "héllo" encodes to 6 bytes, and 1 prefix byte
        // gives 7.
        int length = value instanceof byte[] ? ((byte[]) value).length : ((String) value).getBytes(StandardCharsets.UTF_8).length;
        return computeUInt32SizeNoTag(length) + length;
    }
}

/*
 * Turns Base64 text into a UTF-8 string and reports null or malformed input as the checked
 * DecodeException.
 */
package storage;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Decodes the Base64 text the server sends credentials in.
 */
public final class StringCodec {

    private StringCodec() {
    }

    public static String decode(String encoded) throws DecodeException {
        if (encoded == null) {
            throw new DecodeException("Nothing to decode");
        }
        try {
            // Bytes that are not valid UTF-8 become replacement characters rather than an error.
            return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Only the message is kept, and the original exception is not attached as the cause.
            throw new DecodeException(e.getMessage());
        }
    }

    public static final class DecodeException extends Exception {
        public DecodeException(String message) {
            super(message);
        }
    }
}

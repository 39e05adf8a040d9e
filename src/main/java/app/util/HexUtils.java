/*
 * Converts between byte arrays and hexadecimal text: bytesToHex writes two uppercase digits per
 * byte, and hexToBytes reads digit pairs of either case through hexCharToByte.
 */
package app.util;

import app.log.Logger2;

public final class HexUtils {
    public static final Logger2 log = new Logger2(Logger2.decrypt(""));

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Shifting and then masking with 15 takes the high nibble even for negative bytes: -1
            // gives "FF" and 10 gives "0A".
            sb.append("0123456789ABCDEF".charAt((b >> 4) & 15));
            sb.append("0123456789ABCDEF".charAt(b & 15));
        }
        return sb.toString();
    }

    /**
     * Letters are offset by character codes: 'W' lies 10 below 'a' and '7' lies 10 below 'A', so
     * both 'c' and 'C' give 12. Any other character throws NumberFormatException.
     */
    public static byte hexCharToByte(char c) {
        byte b;
        if (c >= '0' && c <= '9') {
            b = (byte) (c - '0');
        } else if (c >= 'a' && c <= 'f') {
            b = (byte) (c - 'W');
        } else if (c < 'A' || c > 'F') {
            throw new NumberFormatException("Wrong hex number: " + c);
        } else {
            b = (byte) (c - '7');
        }
        return b;
    }

    public static byte[] hexToBytes(String str) {
        // An odd trailing character is ignored, so "ABC" yields the single byte 0xAB. On a bad
        // digit the whole input is logged before the exception is rethrown.
        int length = str.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int i2 = i * 2;
            char charAt = str.charAt(i2);
            char charAt2 = str.charAt(i2 + 1);
            try {
                bytes[i] = (byte) ((hexCharToByte(charAt) * 16) + hexCharToByte(charAt2));
            } catch (Exception e) {
                log.warnWithException("hexToByte str:" + str, null);
                throw e;
            }
        }
        return bytes;
    }
}

/*
 * Pairs a byte array with a length, both fixed at construction.
 */
package media.bandwidth;

public final class ByteChunk {
    public final byte[] data;
    public final int length;

    public ByteChunk(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}

/*
 * Adapts byte[] for array pooling: size is the array length, new arrays are zero-filled, and each
 * element counts as one byte.
 */
package memory.pool;

public final class ByteArrayPool implements ArrayAdapter2<byte[]> {

    @Override
    public int getSize(byte[] array) {
        return array.length;
    }

    @Override
    public String getTag() {
        return "ByteArrayPool";
    }

    @Override
    public byte[] newArray(int size) {
        return new byte[size];
    }

    @Override
    public int getElementSizeInBytes() {
        return 1;
    }
}

/*
 * Adapts int[] for array pooling: size is the element count, new arrays are zero-filled, and each
 * element counts as four bytes.
 */
package memory.pool;

public final class IntegerArrayPool implements ArrayAdapter2<int[]> {

    @Override
    public int getSize(int[] array) {
        return array.length;
    }

    @Override
    public String getTag() {
        return "IntegerArrayPool";
    }

    @Override
    public int[] newArray(int size) {
        return new int[size];
    }

    @Override
    public int getElementSizeInBytes() {
        return 4;
    }
}

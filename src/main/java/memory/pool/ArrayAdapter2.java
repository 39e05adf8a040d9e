/*
 * Describes an array type to pools: its length, tag, creation and element byte size.
 */
package memory.pool;

public interface ArrayAdapter2 <T> {

    int getSize(T array);

    String getTag();

    T newArray(int size);

    int getElementSizeInBytes();
}

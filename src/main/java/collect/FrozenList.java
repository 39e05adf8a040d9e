/*
 * A fixed-size, read-only List over an array. AbstractList supplies the rest, so add, set and
 * remove throw UnsupportedOperationException.
 */
package collect;

import java.util.AbstractList;
import java.util.Arrays;

/**
 * A list that cannot change once built.
 */
public final class FrozenList<E> extends AbstractList<E> {
    private final Object[] elements;

    /**
     * The array is kept, not copied, so whoever passes it must not change it afterwards.
     */
    FrozenList(Object[] elements) {
        this.elements = elements;
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) {
        if (index < 0 || index >= elements.length) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + elements.length);
        }
        return (E) elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }

    @Override
    public Object[] toArray() {
        // Returns a copy, so callers can't write into the backing array.
        return Arrays.copyOf(elements, elements.length);
    }
}

// Stand-in for Guava's immutable list as renamed in the app (vj.m0_2); d is its size.
package vj;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class m0_2<E> extends AbstractList<E> {
    public final List<E> items;
    public final int d;

    /**
     * Nulls are kept here; Guava's ImmutableList rejects them.
     */
    public m0_2(List<E> items) {
        this.items = new ArrayList<>(items);
        this.d = this.items.size();
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return d;
    }
}

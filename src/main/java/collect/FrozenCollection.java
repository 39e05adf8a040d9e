/*
 * Holds only the Builder for FrozenList. add rejects null and returns the builder for chaining.
 */
package collect;

import java.util.ArrayList;

/**
 * Collections that cannot change once built.
 */
public final class FrozenCollection {
    private FrozenCollection() {
    }

    /** Collects elements in order and builds a FrozenList of them. */
    public static final class Builder<E> {
        private final ArrayList<E> elements = new ArrayList<>();

        public Builder<E> add(E element) {
            if (element == null) {
                throw new NullPointerException("element");
            }
            elements.add(element);
            return this;
        }

        public FrozenList<E> build() {
            // toArray hands over a fresh array, so calling add after build leaves lists already
            // built unchanged.
            return new FrozenList<>(elements.toArray());
        }
    }
}

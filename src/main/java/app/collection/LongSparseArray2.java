package app.collection;

import androidx.collection.LongSparseArray;

/**
 * A map from long keys to values, kept sorted by key.
 */
public class LongSparseArray2<E> extends LongSparseArray<E> {
}

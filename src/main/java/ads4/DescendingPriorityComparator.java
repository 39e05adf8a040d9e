/*
 * Sorts AdCandidate objects by their priority field from highest to lowest by negating
 * Float.compare.
 */
package ads4;

import java.util.Comparator;

public final class DescendingPriorityComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return -Float.compare(((AdCandidate) obj).priority, ((AdCandidate) obj2).priority);
    }
}

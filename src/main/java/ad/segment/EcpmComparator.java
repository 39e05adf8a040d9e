/*
 * Orders AdSegments by ecpmThreshold from highest to lowest by swapping the arguments to
 * Double.compare.
 */
package ad.segment;

import java.util.Comparator;

public final class EcpmComparator implements Comparator<AdSegment> {

    @Override
    public int compare(AdSegment lhs, AdSegment rhs) {
        // reverse order
        return Double.compare(rhs.ecpmThreshold, lhs.ecpmThreshold);
    }
}

/*
 * Orders AdResponse objects by price from highest to lowest, by negating the result of
 * Double.compare.
 */
package io.bidmachine;

import java.util.Comparator;

public final class PriceDescendingComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        AdResponse response = (AdResponse) first;
        return -Double.compare(response.getPrice(), ((AdResponse) second).getPrice());
    }
}

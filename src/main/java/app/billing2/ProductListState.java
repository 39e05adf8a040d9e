/*
 * Holds one page of list state: the raw item list exactly as passed in, its page index, whether
 * more pages follow, and a pending request entry.
 */
package app.billing2;

import java.util.ArrayList;

public final class ProductListState {
    public final ArrayList items;
    public final int pageIndex;
    public final boolean hasMore;
    public final BillingPeriod.Entry pendingRequest;

    public ProductListState(ArrayList arrayList, int pageIndex, boolean hasMore, BillingPeriod.Entry pendingRequest) {
        items = arrayList;
        this.pageIndex = pageIndex;
        this.hasMore = hasMore;
        this.pendingRequest = pendingRequest;
    }
}

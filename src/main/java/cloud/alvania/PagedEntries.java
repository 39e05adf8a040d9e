package cloud.alvania;

import java.util.ArrayList;

public final class PagedEntries {
    public ArrayList entries;
    /**
     * entries starts null, unlike CloudEntryList, which starts empty.
     */
    public long totalCount;
}

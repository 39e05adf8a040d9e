/*
 * Orders VersionedItem objects ascending by getVersion; AdapterRegistry sorts with it before
 * building ranges.
 */
package ads4;

import java.util.Comparator;

import tv.VersionedItem;

public final class VersionComparator implements Comparator
{
    @Override
    public final int compare(Object obj1, Object obj2)
    {
        VersionedItem versionedItem1 = (VersionedItem) obj1;
        VersionedItem versionedItem2 = (VersionedItem) obj2;
        return versionedItem1.getVersion().compareTo(versionedItem2.getVersion());
    }
}

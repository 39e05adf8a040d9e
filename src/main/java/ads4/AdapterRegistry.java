/*
 * Builds, once when the class loads, a fixed table mapping version ranges to the three versioned
 * items registered in the static block.
 */
package ads4;

import android.util.Pair;

import androidx.annotation.NonNull;

import e20.Version;
import e20.VersionRange;

import java.util.ArrayList;
import java.util.Collections;

import tv.VersionedItem;

import uv.Version21Adapter;

import vv.Version22Adapter;

import wv.Version23Adapter;

/**
 * Реестр элементов с диапазонами версий.
 *
 * entries отсортирован по возрастанию версии. Диапазон каждого элемента
 * начинается с его версии и заканчивается версией следующего элемента;
 * у последнего элемента верхней границы нет.
 */
public final class AdapterRegistry {
    @NonNull
    public final static ArrayList<Pair<VersionRange, VersionedItem>> entries;

    static {
        ArrayList<VersionedItem> new_list = new ArrayList<>();
        new_list.add(new Version21Adapter(19, new Version(21, 0, 0)));
        new_list.add(new Version22Adapter(19, new Version(22, 0, 0)));
        new_list.add(new Version23Adapter(21, new Version(23, 0, 0)));

        // Sorting must come before the loop, since each range takes its upper bound from the
        // neighbouring list entry.
        Collections.sort(new_list, new VersionComparator());

        entries = new ArrayList<>();
        int size = new_list.size();
        for (int i = 0; i < size; i++) {
            VersionedItem item = new_list.get(i);
            VersionRange first = null;
            VersionedItem vi;
            Version last = null;
            // For the items at 21, 22 and 23.0.0 this yields ranges 21 to 22, 22 to 23 and 23
            // upward, the last with a null upper bound.
            if (i < size - 1)
                vi = new_list.get(i + 1);
            else
                vi = null;

            if (vi != null)
                last = vi.getVersion();
            first = new VersionRange(item.getVersion(), last, true, false);
            entries.add(new Pair(first, item));
        }


    }
}

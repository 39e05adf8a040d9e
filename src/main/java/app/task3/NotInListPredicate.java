/*
 * Predicate that is true for each cloud entry whose id is not in the given list.
 */
package app.task3;

import cloud.alvania.CloudEntry;

import java.util.ArrayList;
import java.util.function.Predicate;

public final class NotInListPredicate implements Predicate {

    public final ArrayList ids;

    public NotInListPredicate(ArrayList ids) {
        this.ids = ids;
    }

    @Override
    public final boolean test(Object o) {
        CloudEntry entry = (CloudEntry) o;
        // The id is boxed to Long, so contains matches only Long elements that equal it; Integer
        // elements never match.
        Long id = entry.id;
        return !ids.contains(id);
    }
}

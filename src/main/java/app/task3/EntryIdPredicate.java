/*
 * Predicate that is true for each cloud entry whose id differs from the stored one. Any other
 * object type fails the cast.
 */
package app.task3;

import java.util.function.Predicate;

import cloud.alvania.CloudEntry;

public final class EntryIdPredicate implements Predicate {

    public final long id;

    public EntryIdPredicate(long id) {
        this.id = id;
    }

    @Override
    public final boolean test(Object o) {
        CloudEntry entry = (CloudEntry) o;
        return entry.id != id;
    }
}

/*
 * groups is a read-only view of the list passed in. Callers cannot change it, but later changes to
 * the original list still show through.
 */
package media;

import java.util.Collections;
import java.util.List;

/**
 * The track groups of the current media.
 */
public final class Tracks {
    public final List<Object> groups;

    public Tracks(List<Object> groups) {
        this.groups = Collections.unmodifiableList(groups);
    }

    public final boolean isEmpty() {
        return this.groups.isEmpty();
    }
}

/*
 * Holds four serializable raw lists of tasks, one per stage: queued, running, completed and
 * failed. The fields are final, so callers change the lists in place.
 */
package download.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class TaskStore implements Serializable {
    private static final long serialVersionUID = 1234567890123456789L;
    public final ArrayList queued = new ArrayList();
    public final ArrayList running = new ArrayList();
    public final ArrayList completed = new ArrayList();
    public final ArrayList failed = new ArrayList();
}

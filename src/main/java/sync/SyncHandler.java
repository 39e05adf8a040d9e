// Part of a library that the app merged into itself (its own build is not in the tree): only the
// members the app's merged runnables call.
package sync;

import app.selection.SelectionItem;

/** Takes the items a sync brings, one at a time. */
public interface SyncHandler {
    /**
     * Called once for each item, one at a time.
     */
    void onItem(SelectionItem item);
}

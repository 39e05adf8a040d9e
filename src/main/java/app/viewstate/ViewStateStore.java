// Part of a library that the app merged into itself (its own build is not in the tree): only the
// members the app's merged runnables call.
package app.viewstate;

import android.view.View;

import java.util.WeakHashMap;

/** The kept property states of views; a view that is gone drops out by itself. */
public final class ViewStateStore {
    /**
     * Weak keys let an entry go once its view is no longer referenced elsewhere; WeakHashMap is
     * not thread-safe, so use from several threads needs outside locking.
     */
    public static final WeakHashMap<View, ViewPropertyState> viewStateMap = new WeakHashMap<>();

    private ViewStateStore() {
    }

    /** Forgets the state kept for a view. */
    public static final class ViewStateCleaner {
        private ViewStateCleaner() {
        }

        public static void clear(View view) {
            // Removing a view that has no entry does nothing.
            viewStateMap.remove(view);
        }
    }
}

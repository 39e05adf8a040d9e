/*
 * Its background step builds a BookmarkDatabase with a null context and then throws, so it returns
 * no result, and onResult does nothing.
 */
package app.task2;

import app.data.BookmarkDatabase;
import app.log.Logger2;

import task.TrackedAsyncTask;

public final class StubTask extends TrackedAsyncTask<Void, Void, Boolean> {
    static {
        Logger2.forClass(StubTask.class);
    }

    @Override
    public final void onResult(Boolean bool) {
    }

    @Override
    public final Boolean runInBackground(Void[] voids) {
        new BookmarkDatabase(null);
        throw null;
    }
}

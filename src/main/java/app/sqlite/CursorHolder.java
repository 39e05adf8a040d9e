/*
 * Thin wrapper that forwards moves and reads to one Cursor and is responsible for closing it. A
 * null cursor counts as closed with zero rows, but the move and read methods need a non-null
 * cursor.
 */
package app.sqlite;

import android.database.Cursor;

import java.io.Closeable;

/**
 * Wraps a query's cursor; subclasses read their rows into items of type T.
 */
public abstract class CursorHolder<T> implements Closeable {

    public final Cursor cursor;

    public CursorHolder(Cursor cursor) {
        this.cursor = cursor;
    }

    /** The row id of the current row. */
    public long getId() {
        // Looks up the "_id" column on every call and throws if the query did not select it; the
        // cursor must be on a row.
        return cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    }

    public int getCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    public int getPosition() {
        return cursor.getPosition();
    }

    public boolean moveToPosition(int position) {
        return cursor.moveToPosition(position);
    }

    public boolean moveToFirst() {
        return cursor.moveToFirst();
    }

    public boolean moveToNext() {
        return cursor.moveToNext();
    }

    public boolean isClosed() {
        return cursor == null || cursor.isClosed();
    }

    @Override
    public void close() {
        if (cursor != null) {
            cursor.close();
        }
    }
}

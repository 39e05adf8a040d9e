/*
 * Deletes one browser history entry by id and, when no entry with the same host is left, the
 * host's saved favicon. runInBackground reads the entry's host column first, then deletes the row,
 * and returns TRUE only when the delete removed a row; onResult hands that Boolean to the
 * listener.
 */
package app.task2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;

import app.data.BrowserHistoryDatabase;
import app.support.FavIconController;

import task.TrackedAsyncTask;

public final class HostLookupTask extends TrackedAsyncTask<Long, Object, Boolean> {

    public HostListener listener;

    @SuppressLint("StaticFieldLeak")
    public final Context context;

    public final BrowserHistoryDatabase dbHelper;

    public HostLookupTask(Context context) {
        // The application context is kept for the favicon deletion in the background step.
        this.context = context.getApplicationContext();
        dbHelper = new BrowserHistoryDatabase(context);
    }

    @Override
    public final void onResult(Boolean result) {
        boolean z = result;
        HostListener hostListener = this.listener;
        if (hostListener != null) {
            hostListener.onResult(z);
        }
    }

    @Override
    public final void onBeforeRun() {
    }

    @Override
    public final Boolean runInBackground(Long[] ids) {
        String host = null;
        // Only the first id in the argument array is used.
        long historyId = ids[0];
        BrowserHistoryDatabase databaseHelper = this.dbHelper;
        String[] projection = new String[]{"host"};
        String[] selectionArgs = new String[]{String.valueOf(historyId)};
        Cursor cursor = databaseHelper.dbHelper.getReadableDatabase().query("browser_history", projection, "", selectionArgs, null, null, null);
        // The host must be read before the delete, since the row is gone afterwards; host stays
        // null if no row matched.
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    host = cursor.getString(cursor.getColumnIndex("host"));
                }
            } catch (Throwable th) {
                try {
                    cursor.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        if (databaseHelper.dbHelper.getWritableDatabase().delete("browser_history", "", new String[]{String.valueOf(historyId)}) > 0) {
            // countByHost at or below zero means this was the host's last entry, so its favicon is
            // removed.
            if (databaseHelper.countByHost(host) <= 0) {
                FavIconController.getInstance().getClass();
                FavIconController.deleteFavIcon(context, host);
            }
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public interface HostListener {
        void onResult(boolean bool);
    }
}

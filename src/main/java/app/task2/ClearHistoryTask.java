/*
 * Wipes browsing history in the background: it deletes every row of the browser_history table and
 * recursively removes the history_fav_icon folder under the app's cache root. The listener's
 * onError gets the task id in onBeforeRun, and onResult passes it the Boolean that runInBackground
 * returns, which is always TRUE.
 */
package app.task2;

import android.annotation.SuppressLint;
import android.content.Context;

import app.util.StringUtils;
import app.data.BrowserHistoryDatabase;
import app.support.FavIconController;
import app.support.StoragePaths;
import app.util.FileUtils;

import task.TrackedAsyncTask;

import java.io.File;

public final class ClearHistoryTask extends TrackedAsyncTask<Object, Object, Object> {

    public ClearHistoryListener listener;

    @SuppressLint("StaticFieldLeak")
    public final Context context;

    public final BrowserHistoryDatabase dbHelper;

    public ClearHistoryTask(Context context) {
        // The application context is kept rather than the caller's, so the task does not hold on
        // to an Activity; the database helper still gets the original context.
        this.context = context.getApplicationContext();
        dbHelper = new BrowserHistoryDatabase(context);
    }

    @Override
    public final void onResult(Object result) {
        // The cast relies on runInBackground returning a Boolean.
        boolean z = ((Boolean) result).booleanValue();
        ClearHistoryListener clearHistoryListener = this.listener;
        if (clearHistoryListener != null) {
            clearHistoryListener.onResult(z);
        }
    }

    @Override
    public final void onBeforeRun() {
        ClearHistoryListener clearHistoryListener = this.listener;
        if (clearHistoryListener != null) {
            clearHistoryListener.onError(this.taskId);
        }
    }

    @Override
    public final Object runInBackground(Object[] voids) {
        dbHelper.dbHelper.getWritableDatabase().delete("browser_history", null, null);
        FavIconController.getInstance().getClass();
        String fileFullName = StringUtils.appendAndBuild(new StringBuilder().append(StoragePaths.getCacheRootDir(this.context)), File.separator, "history_fav_icon");
        FileUtils.deleteRecursively(new File(fileFullName));
        return Boolean.TRUE;
    }

    public interface ClearHistoryListener {
        void onResult(boolean z);
        void onError(String str);
    }
}

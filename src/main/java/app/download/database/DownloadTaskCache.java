/*
 * Holds task records keyed by id, plus their ids in load order. DownloadTaskDao fills and trims
 * both under a lock on this object, dropping the oldest id once MAX_SIZE (200) is reached.
 */
package app.download.database;

import com.drasavik.main.business.download.model.DownloadTaskData;

import java.util.ArrayList;
import java.util.HashMap;

public final class DownloadTaskCache {

    public final HashMap<Long, DownloadTaskData> entries = new HashMap();

    public final ArrayList<Long> order = new ArrayList();

    public final int MAX_SIZE;

    public DownloadTaskCache() {
        MAX_SIZE = 200;
    }

    /**
     * Get task from cache
     */
    public final DownloadTaskData get(long taskId) {
        return entries.get(taskId);
    }
}

/*
 * Scans folders for video files by extension, drops those whose path already has a download_task
 * row, and inserts the rest as fully downloaded records. collectVideoFiles walks the tree
 * recursively into a caller-supplied list, filterNewFiles runs one query per file, and
 * saveToDatabase inserts and logs one record per file, so callers chain the three in that order.
 * One lazily created instance is shared through double-checked locking on a volatile field.
 */
package storage2;

import android.content.Context;
import android.database.Cursor;

import app.adapters.LogBuilderHelper;


import app.download.database.DownloadTaskCursor;
import app.download.database.DownloadTaskDao;

import app.log.Logger2;

import com.drasavik.main.business.download.model.DownloadTaskData;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SdCardManager {
    public static final Logger2 logger = new Logger2("SDCardManager");
    public final DownloadTaskDao database;
    public volatile boolean running;
    /**
     * Volatile so a thread that sees a non-null value also sees a fully constructed instance.
     */
    public static volatile SdCardManager instance;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public SdCardManager(Context context) {
        this.database = new DownloadTaskDao(context);
    }

    /**
     * Only the first caller's context is used; later contexts are ignored once the instance
     * exists.
     */
    public static SdCardManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SdCardManager.class) {
                if (instance == null) {
                    instance = new SdCardManager(context);
                }
            }
        }
        return instance;
    }

    public static void collectVideoFiles(File folder, ArrayList<storage2.VideoFileInfo> outFiles) {
        // listFiles gives null for a non-directory or on an I/O error, which ends that branch
        // without adding anything.
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.isDirectory()) {
                collectVideoFiles(f, outFiles);
            } else {
                // Lower-casing makes the extension check case-insensitive: CLIP.MP4 matches,
                // clip.mp4.part does not.
                String nameLower = f.getName().toLowerCase();
                if (nameLower.endsWith(".mp4")
                        || nameLower.endsWith(".avi")
                        || nameLower.endsWith(".mkv")
                        || nameLower.endsWith(".mov")) {
                    f.lastModified();
                    storage2.VideoFileInfo info = new storage2.VideoFileInfo(
                            f.getAbsolutePath(),
                            f.getName(),
                            f.length()
                    );
                    outFiles.add(info);
                }
            }
        }
    }

    public final ArrayList<storage2.VideoFileInfo> filterNewFiles(ArrayList<storage2.VideoFileInfo> files) {
        ArrayList<storage2.VideoFileInfo> result = new ArrayList<>();
        for (storage2.VideoFileInfo info : files) {
            String localPath = info.path;
            DownloadTaskDao dao = this.database;
            DownloadTaskData existing = null;
            Cursor cursor = null;
            try {
                // Only whether a first row with this local_path exists matters; the converted
                // record itself is not used further.
                cursor = dao.database.getReadableDatabase()
                        .query("download_task", null, "local_path = ?", new String[]{localPath}, null, null, null,
                                null);
                if (cursor != null && cursor.moveToFirst()) {
                    existing = new DownloadTaskCursor(cursor).toDownloadTaskData();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (existing == null) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Every file is inserted without re-checking, so passing files not yet filtered can add
     * duplicate rows.
     */
    public final void saveToDatabase(ArrayList<storage2.VideoFileInfo> newFiles) {
        for (storage2.VideoFileInfo info : newFiles) {
            DownloadTaskData data = new DownloadTaskData();
            data.videoName = info.name;
            data.filePath = info.path;
            // Downloaded size equals total size, so each record reads as complete; version and url
            // are fixed constants for every record.
            data.totalSize = info.length;
            data.downloadedSize = info.length;
            data.version = 13;
            data.url = "video/*";
            data.pageTitle = info.path;
            this.database.insert(data);
            LogBuilderHelper.appendAndLog(new StringBuilder("saveToDatabase."), info.name, logger);
        }
    }
}

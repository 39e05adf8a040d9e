/*
 * Builds the list of local video folders from MediaStore on a background thread and posts it to
 * the main thread along with the presenter. On API 29 and later it reads every video row and
 * groups rows by bucket id in code; on older versions the provider groups rows and counts them
 * with COUNT(*). Each folder gets a cover path from a per-bucket query that uses the stored
 * in-folder sort preference. sortMode sets the query order for modes 0 to 3, while modes 4 and 5
 * sort the finished list by count and name.
 */
package app.task3;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.LongSparseArray;

import com.drasavik.main.ui.presenter.AllLocalVideoFolderListPresenter;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.network.MediaThumbs;
import app.network.StorageUtils;
import app.support.ConfigPrefs;

import app.model.LocalVideoFolder;
import app.media.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public final class LocalVideoFolderLoader implements Runnable {
    public final AllLocalVideoFolderListPresenter presenter;
    public final Context context;
    /**
     * Modes 0 and 1 order by modification date, newest or oldest first, and 2 and 3 by folder
     * name, A to Z or Z to A. Modes 4 and 5 sort the finished list by file count, and any other
     * value keeps the provider's order.
     */
    public final int sortMode;

    public LocalVideoFolderLoader(AllLocalVideoFolderListPresenter presenter, Context context, int sortMode) {
        this.presenter = presenter;
        this.context = context;
        this.sortMode = sortMode;
    }

    @Override
    public final void run() {
        Logger2 logger = AllLocalVideoFolderListPresenter.logger;

        ArrayList folderList = new ArrayList();
        // resultList starts as the same object as folderList, so the folders added to folderList
        // below are what gets sorted and posted.
        List resultList = folderList;
        String sortOrder;
        ArrayList info;
        // On API 29 and later, folders are built by counting rows per bucket in code rather than
        // through a grouped query.
        if (Build.VERSION.SDK_INT >= 29) {
            switch (sortMode) {
                case 0:
                    sortOrder = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";
                    break;
                case 1:
                    sortOrder = MediaStore.MediaColumns.DATE_MODIFIED + " ASC";
                    break;
                case 2:
                    sortOrder = MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME + " ASC";
                    break;
                case 3:
                    sortOrder = MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME + " DESC";
                    break;
                default:
                    sortOrder = null;
                    break;
            }
            info = new ArrayList();
            // This preference orders only the per-bucket cover queries, not the folder list.
            int sortType = ConfigPrefs.getSortTypeForListInFolder(this.context);
            try
            {
                String[] shortProjection = new String[]{
                        MediaStore.Video.VideoColumns._ID,
                        MediaStore.Video.VideoColumns.DATA,
                        MediaStore.Video.VideoColumns.DURATION,

                        MediaStore.Video.VideoColumns.BUCKET_ID,
                        MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME};

                Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                ContentResolver contentResolver = context.getContentResolver();

                String mediaselection = null;

                // With no selection, the query returns every external video, already ordered by
                // sortOrder, so each folder's position is that of its first row.
                Cursor cursor = contentResolver.query(
                        videoUri, shortProjection, mediaselection, null, sortOrder);
                // wrap cursor up to close
                MediaThumbs.BucketCursor bcursor;
                if (cursor != null) {
                    bcursor = new MediaThumbs.BucketCursor(cursor);
                } else {
                    bcursor = null;
                }
                try {
                    String secondStorage = StorageUtils.getSecondaryStorageRoot();
                    if (bcursor != null) {
                        int BUCKET_ID = bcursor.bucketIdIndex;
                        Cursor _cursor = bcursor.cursor;
                        if (bcursor.moveToFirst()) {
                            // folderMap keeps one folder per bucket id. With three videos in
                            // bucket 7, the first row creates the folder with count 1 and runs the
                            // cover query, and the next two rows only raise the count to 3.
                            HashMap folderMap = new HashMap();
                            Context mContext = context;
                            do {
                                long folderId = _cursor.getLong(BUCKET_ID);
                                int index;
                                if (folderMap.containsKey(folderId)) {
                                    LocalVideoFolder localVideoFolder = (LocalVideoFolder) folderMap.get(folderId);
                                    ++localVideoFolder.count;
                                } else {
                                    LocalVideoFolder localVideoFolder = new LocalVideoFolder();
                                    localVideoFolder.name = _cursor.getString(bcursor.bucketNameIndex);
                                    localVideoFolder.bucketId = _cursor.getLong(BUCKET_ID);

                                    AllLocalVideoFolderListPresenter.checkSpecialFolder(localVideoFolder);

                                    index = 1;
                                    localVideoFolder.count = index;
                                    String coverPath = null;

                                    String selection = "bucket_id=?";
                                    // sortOrder is overwritten here, but the main query has
                                    // already run, so only the cover query uses this value.
                                    sortOrder = MediaThumbs.getSortOrder(sortType);
                                    String[] selectionArgs = new String[]{String.valueOf(localVideoFolder.bucketId)};
                                    Uri EXTERNAL_CONTENT_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                    // The cover is the path of the MediaItem this query returns;
                                    // when it returns null, the folder has no cover.
                                    MediaItem mi = MediaThumbs.queryVideoInfo(mContext, selection, sortOrder, selectionArgs);
                                    if (mi != null) {
                                        coverPath = mi.path;
                                    }
                                    localVideoFolder.coverPath = coverPath;
                                    localVideoFolder.name = AllLocalVideoFolderListPresenter.getFolderPath(localVideoFolder);
                                    if (localVideoFolder.coverPath != null) {
                                        new File(localVideoFolder.coverPath).lastModified();
                                    }
                                    if (secondStorage != null) {
                                        coverPath = localVideoFolder.coverPath;
                                        if (coverPath != null) {
                                            coverPath.startsWith(secondStorage);
                                        }
                                    }
                                    folderMap.put(localVideoFolder.bucketId, localVideoFolder);
                                    // info keeps the folders in first-seen order, while folderMap
                                    // serves only for lookups.
                                    info.add(localVideoFolder);
                                }
                            } while (bcursor.moveToNext());
                        }
                    }
                } catch (Throwable error) {
                    // On any failure the cursor is closed, a close failure is attached as
                    // suppressed, and the error is rethrown. An IllegalArgumentException is then
                    // logged by the outer catch, and the folders gathered before it are still
                    // added below.
                    if (bcursor != null) {
                        try {
                            bcursor.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                    }
                    throw error;
                }
                // On the normal path the cursor is closed here, since the catch above runs only on
                // failure.
                if (bcursor != null) {
                    bcursor.close();
                }
            }
            catch (IllegalArgumentException ilex) {
                logger.error(null, ilex);
            }
            folderList.addAll(info);
        } else {
            // Before API 29 the provider groups and counts the rows. sortColumn stays null for
            // modes outside 0 to 3, so the provider's default order applies.
            ArrayList folderInfos = new ArrayList();
            int specialSortType = ConfigPrefs.getSortTypeForListInFolder(this.context);

            String sortColumn = null;

            switch (sortMode) {
                case 0:
                    sortColumn = new StringBuilder()
                            .append(MediaStore.MediaColumns.DATE_MODIFIED)
                            .append(" DESC")
                            .toString();
                    break;
                case 1:
                    sortColumn = new StringBuilder()
                            .append(MediaStore.MediaColumns.DATE_MODIFIED)
                            .append(" ASC")
                            .toString();
                    break;
                case 2:
                    sortColumn = new StringBuilder()
                            .append(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME)
                            .append(" ASC")
                            .toString();
                    break;
                case 3:
                    sortColumn = new StringBuilder()
                            .append(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME)
                            .append(" DESC")
                            .toString();
                    break;
            }

            String[] mFolderProjectionS = new String[]{
                    MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    "COUNT(*) AS FileCount"};
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter("distinct", "true").build();
            // closes the WHERE clause early so that a GROUP BY can follow
            String selection = "1=1)"
                    + " GROUP BY (" + MediaStore.Video.Media.BUCKET_ID
                    + "), (" + MediaStore.Video.Media.BUCKET_DISPLAY_NAME;
            ContentResolver contentResolver = this.context.getContentResolver();
            // Rows are grouped by both bucket id and display name, so one bucket can come back as
            // more than one row, each with its own FileCount.
            Cursor cursor = contentResolver.query(uri, mFolderProjectionS, selection, null, sortColumn);
            MediaThumbs.BucketSummaryCursor bcursor = cursor != null ? new MediaThumbs.BucketSummaryCursor(cursor) : null;
            String secondStorage = StorageUtils.getSecondaryStorageRoot();
            if (bcursor != null) {
                Cursor cursor2 = bcursor.cursor;
                if (bcursor.moveToFirst()) {
                    // map holds, for each bucket id, the index of that bucket's folder in
                    // folderInfos, so repeated rows for a bucket can be merged.
                    LongSparseArray map = new LongSparseArray();
                    do {
                        String[] selectionArgs = new String[1];
                        LocalVideoFolder localVideoFolder2 = new LocalVideoFolder();
                        localVideoFolder2.name = cursor2.getString(bcursor.bucketNameIndex);
                        localVideoFolder2.count = cursor2.getInt(bcursor.fileCountIndex);
                        localVideoFolder2.bucketId = cursor2.getLong(bcursor.bucketIdIndex);

                        AllLocalVideoFolderListPresenter.checkSpecialFolder(localVideoFolder2);

                        localVideoFolder2.coverPath = null;
                        String selection2 = "bucket_id=?";

                        String sortType2 = MediaThumbs.getSortOrder(specialSortType);
                        selectionArgs[0] = String.valueOf(localVideoFolder2.bucketId);
                        MediaItem mi = MediaThumbs.queryVideoInfo(this.context, selection2, sortType2, selectionArgs);
                        if (mi != null) {
                            localVideoFolder2.coverPath = mi.path;
                        }
                        localVideoFolder2.name = AllLocalVideoFolderListPresenter.getFolderPath(localVideoFolder2);
                        if (localVideoFolder2.coverPath != null) {
                            new File(localVideoFolder2.coverPath).lastModified();
                        }
                        if (secondStorage != null) {
                            String path2 = localVideoFolder2.coverPath;
                            if (path2 != null) {
                                path2.startsWith(secondStorage);
                            }
                        }
                        // A later row for the same bucket adds its count to the first folder and
                        // is otherwise dropped. Rows for bucket 7 with counts 2 and 5 give one
                        // folder with count 7, whose cover and name come from the first row.
                        if (map.get(localVideoFolder2.bucketId) == null) {
                            folderInfos.add(localVideoFolder2);
                            map.put(localVideoFolder2.bucketId, folderInfos.size() - 1);

                        } else {
                            LocalVideoFolder lastCount = (LocalVideoFolder) folderInfos.get(((Number) map.get(localVideoFolder2.bucketId)).intValue());
                            lastCount.count += localVideoFolder2.count;
                        }
                    } while (bcursor.moveToNext());
                    bcursor.close();
                }
            }
            folderList.addAll(folderInfos);
        }
        // Modes 4 and 5 sort the collected folders by count, then by name. For folders B(3), A(3)
        // and C(5), mode 5 gives A, B, C, and mode 4, which reverses the whole comparator, gives
        // C, B, A.
        if (sortMode == 5) {
            resultList = (List) resultList.stream()
                    .sorted(Comparator.comparing(new FolderCountExtractor()).thenComparing(new FolderTitleExtractor()))
                    .collect(Collectors.toList());
        } else if (sortMode == 4) {
            resultList = (List) resultList.stream()
                    .sorted(Comparator.comparing(new FolderCountExtractor()).thenComparing(new FolderTitleExtractor()).reversed())
                    .collect(Collectors.toList());
        }
        // resultList is the sorted copy for modes 4 and 5 and folderList itself otherwise.
        MainThreadPoster.post(new com.unity3d.services.ads.gmascar.managers.a_2(2, this.presenter, resultList));
    }

}

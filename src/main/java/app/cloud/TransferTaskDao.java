/*
 * Reads and writes transfer-task rows in cloud_transfer through the shared CloudCacheHelper.
 * Lookups that return tasks map rows through TransferTaskCursor, while counting methods read a
 * single COUNT(*) value. State-list filters use placeholders to build the "(?, ?, ...)" text and
 * toStringArray to supply the bound values in the same order, so both must get the same array. Two
 * query methods hand back open cursors that the caller must close.
 */
package app.cloud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cloud.alvania.UploadTask2;


import java.util.ArrayList;

public final class TransferTaskDao {

    public final CloudCacheHelper dbHelper;
    public final Context context;

    public TransferTaskDao(Context context) {
        this.dbHelper = CloudCacheHelper.getInstance(context);
        this.context = context;
    }

    /**
     * Selection arguments are strings, so each int becomes its decimal text: {2, 4} gives {"2",
     * "4"}.
     */
    public static String[] toStringArray(final int[] values) {
        final String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = String.valueOf(values[i]);
        }
        return result;
    }

    /**
     * For {2, 4} this builds "(?, ?)", for {4} it builds "(?)", and an empty array yields an empty
     * string.
     */
    public static String placeholders(final int[] values) {
        final StringBuilder b = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i == 0) {
                b.append("(");
            } else {
                b.append(", ");
            }
            b.append("?");
            if (i == values.length - 1) {
                b.append(")");
            }
        }
        return b.toString();
    }

    // 更新任务状态
    public int updateState(int status, long id) {
        ContentValues cv = new ContentValues();
        // Returns the number of rows changed, as SQLiteDatabase.update does. Changing state fires
        // the table trigger that refreshes last_modify_time.
        cv.put("state", status);
        return dbHelper.getWritableDatabase().update("cloud_transfer", cv, "", new String[]{String.valueOf(id)});
    }

    public int deleteById(long local_id) {
        // Ids of zero or below return -1 without touching the database, which tells them apart
        // from the 0 rows that an unknown id deletes.
        if (local_id <= 0) {
            return -1;
        }
        return dbHelper.getWritableDatabase().delete("cloud_transfer", "", new String[]{String.valueOf(local_id)});
    }

    /**
     * 根据查询条件获取
     *
     * @param local_id 数据库中id
     *
     * @return UploadTask2
     */
    public UploadTask2 findById(long local_id) {
        // Only negative ids are rejected here, so id 0 still runs the query; unlike deleteById,
        // zero is not turned away.
        if (local_id < 0) {
            return null;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try (Cursor cursor = db.query("cloud_transfer", null, "", new String[]{String.valueOf(local_id)},
                null, null, null)) {
            // Only the first matching row is read; try-with-resources closes the cursor even on
            // this early return.
            if (cursor.moveToNext()) {
                return new TransferTaskCursor(cursor).readTask();
            }
            return null;
        }
    }

    /**
     * 根据查询条件获取
     *
     * @param itemKey item_key 值
     *
     * @return UploadTask2,未找到时返回新的空 UploadTask2
     */
    public UploadTask2 findByItemKey(String itemKey) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // If several rows share the key, only the first one the query yields is returned.
        try (Cursor cursor = db.query("cloud_transfer", null, "item_key =?",
                new String[]{itemKey}, null, null, null)) {
            UploadTask2 entry = new UploadTask2();
            if (cursor.moveToNext()) {
                return new TransferTaskCursor(cursor).readTask();
            }
            return entry;
        }
    }

    /**
     * 根据传输类型查询
     *
     * @param type 传输类型
     *
     * @return UploadTask2 list
     */
    public ArrayList<UploadTask2> listByType(int type) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<UploadTask2> uploadTask2List = new ArrayList<>();
        try (
             Cursor cursor = db.query("cloud_transfer", null, "type =?",
                     new String[]{String.valueOf(androidx.activity.b_2.c(type))}, null, null, null)) {
            while (cursor.moveToNext()) {
                UploadTask2 uploadTask2 = new TransferTaskCursor(cursor).readTask();
                uploadTask2List.add(uploadTask2);
            }
        }
        return uploadTask2List;
    }

    /**
     * condition 以外的数量
     * */
    public int countInStates(int[] condition) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // For {3, 4} the selection is "state NOT IN (?, ?)" with arguments "3" and "4",
            // counting every task whose state is neither.
            final String selection = "state NOT IN " + placeholders(condition);
            cursor = db.query(
                    "cloud_transfer",
                    new String[]{"COUNT(*) AS transfer_tasks_count"},
                    selection,
                    toStringArray(condition),
                    null,
                    null,
                    null);
            int count = 0;
            if (cursor.moveToFirst()) {
                // The count is read through its alias, and 0 is returned if no row or no such
                // column comes back.
                final int idx = cursor.getColumnIndex("transfer_tasks_count");
                if (idx >= 0) {
                    count = cursor.getInt(idx);
                }
            }
            return count;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public int countUnfinishedUploads() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Counts rows of type 1 whose state differs from the first argument;
            // countUnfinishedDownloads runs the same query with type 0.
            final String selection = "state != ? AND type = ?";
            final String[] selectionArgs = new String[]{android.support.v4.media.session.e_2.f(4),
                    String.valueOf(1)};
            cursor = db.query(
                    "cloud_transfer",
                    new String[]{"COUNT(*) AS transfer_tasks_count"},
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null);
            int count = 0;
            if (cursor.moveToFirst()) {
                final int idx = cursor.getColumnIndex("transfer_tasks_count");
                if (idx >= 0) {
                    count = cursor.getInt(idx);
                }
            }
            return count;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 条件以内
     * */
    public Cursor queryTypesByStates(int[] condition) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The returned cursor stays open and belongs to the caller, who must close it. Rows come
        // back sorted by state, smallest first.
        return db.query("cloud_transfer", new String[]{"", "type"},
                "state IN ".concat(placeholders(condition)),
                toStringArray(condition),
                null, null, "state ASC ");
    }

    /** The number of tasks in one of the states. */
    public int countWithStates(int[] condition) {
        try (Cursor cursor = dbHelper.getReadableDatabase().query("cloud_transfer", new String[]{"COUNT(*)"},
                "state IN ".concat(placeholders(condition)), toStringArray(condition), null, null, null)) {
            // An aggregate without GROUP BY gives one row, so getInt(0) reads the count; the 0
            // fallback covers a cursor with no row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * 条件以内
     * */
    public Cursor queryByStates(int[] condition) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Same filter and order as queryTypesByStates, but without the type column; the caller
        // closes the cursor.
        return db.query("cloud_transfer", new String[]{""},
                "state IN ".concat(placeholders(condition)),
                toStringArray(condition),
                null, null, "state ASC ");
    }

    public int countUnfinishedDownloads() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            final String selection = "state != ? AND type = ?";
            final String[] selectionArgs = new String[]{android.support.v4.media.session.e_2.f(4),
                    String.valueOf(0)};
            cursor = db.query(
                    "cloud_transfer",
                    new String[]{"COUNT(*) AS transfer_tasks_count"},
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null);
            int count = 0;
            if (cursor.moveToFirst()) {
                final int idx = cursor.getColumnIndex("transfer_tasks_count");
                if (idx >= 0) {
                    count = cursor.getInt(idx);
                }
            }
            return count;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}

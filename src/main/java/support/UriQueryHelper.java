/*
 * Queries the content resolver for the "_data" column of a URI and returns the first row's value,
 * or null for every failure it handles.
 */
package support;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Looks up the file path that a content URI stands for.
 */
public final class UriQueryHelper {

    private UriQueryHelper() {
    }

    /** The "_data" column of the first matching row, or null. */
    public static String query(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        // Only "_data" is requested. The cursor is closed on every path, and a null cursor is
        // skipped.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (IllegalArgumentException | SecurityException e) {
            // No such column or no access: the path stays unknown.
        }
        return null;
    }
}

/*
 * Holds the logger for album storage and turns an Album into the column values written to the
 * album table. Database access comes from DownloadTaskCounter through the constructor.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;

import com.drasavik.main.model.Album;

import app.download5.DownloadTaskCounter;
import app.log.Logger2;

public final class AlbumDatabase extends DownloadTaskCounter {
  public static final Logger2 logger = Logger2.forClass(AlbumDatabase.class);

  public AlbumDatabase(Context context) {
    super(context);
  }

  /**
   * Booleans become 1 or 0, which AlbumCursor reads back with its == 1 test. The id is never put,
   * so an insert lets the table assign it.
   */
  public static ContentValues toContentValues(Album album) {
    ContentValues values = new ContentValues();
    values.put("name", album.name);
    values.put("locked", album.locked ? 1 : 0);
    values.put("highlight", album.highlight ? 1 : 0);
    values.put("sort_type", album.sortType);
    values.put("child_file_count", album.childFileCount);
    values.put("cover_task_id", album.coverTaskId);
    values.put("display_mode", album.displayModeGroup);
    return values;
  }
}

/*
 * Maps rows of an album cursor to Album objects. Column positions are looked up once in the
 * constructor and reused by getItem for every row the caller steps to.
 */
package app.data;

import android.database.Cursor;

import com.drasavik.main.model.Album;

import app.sqlite.CursorHolder;

public final class AlbumCursor extends CursorHolder<Album> {
  public final int idIndex;
  public final int nameIndex;
  public final int childFileCountIndex;
  public final int coverTaskIdIndex;
  public final int lockedIndex;
  public final int sortTypeIndex;
  public final int displayModeIndex;
  public final int highlightIndex;

  /**
   * getColumnIndex gives -1 for a column the query did not select, so every listed column must be
   * in the query before getItem reads a row.
   */
  public AlbumCursor(Cursor cursor) {
    super(cursor);
    idIndex = cursor.getColumnIndex("_id");
    nameIndex = cursor.getColumnIndex("name");
    childFileCountIndex = cursor.getColumnIndex("child_file_count");
    coverTaskIdIndex = cursor.getColumnIndex("cover_task_id");
    lockedIndex = cursor.getColumnIndex("locked");
    sortTypeIndex = cursor.getColumnIndex("sort_type");
    displayModeIndex = cursor.getColumnIndex("display_mode");
    highlightIndex = cursor.getColumnIndex("highlight");
  }

  /**
   * Reads only the row at the cursor's current position; the caller moves the cursor. locked and
   * highlight are stored as integers, so any value other than 1 reads as false.
   */
  public Album getItem() {
    Album album = new Album();
    album.id = cursor.getInt(idIndex);
    album.name = cursor.getString(nameIndex);
    album.childFileCount = cursor.getInt(childFileCountIndex);
    album.coverTaskId = cursor.getInt(coverTaskIdIndex);
    album.locked = cursor.getInt(lockedIndex) == 1;
    album.sortType = cursor.getInt(sortTypeIndex);
    album.displayModeGroup = cursor.getString(displayModeIndex);
    album.highlight = cursor.getInt(highlightIndex) == 1;
    return album;
  }
}

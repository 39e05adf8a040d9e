/*
 * Reads rows of album_with_cover_task_view into AlbumWithCoverTask objects. Each result pairs the
 * album's own columns with the thumbnail path, MIME type, thumbnail URL and begin time of its
 * cover download task. Column positions are found once when the wrapper is built, and getItem then
 * reads whatever row the cursor currently points at.
 */
package app.data;

import android.database.Cursor;

import com.drasavik.main.model.Album;
import com.drasavik.main.model.AlbumWithCoverTask;

import app.sqlite.CursorHolder;

public final class AlbumWithCoverTaskCursor extends CursorHolder<AlbumWithCoverTask> {
  public final int idIndex;
  public final int nameIndex;
  public final int childFileCountIndex;
  public final int coverTaskIdIndex;
  public final int lockedIndex;
  public final int sortTypeIndex;
  public final int displayModeIndex;
  public final int highlightIndex;
  /**
   * The four cover indexes point at columns that the view aliases from download_task. The cursor
   * must therefore come from that view; the album table alone has no such columns.
   */
  public final int coverThumbnailLocalPathIndex;
  public final int coverMimeTypeIndex;
  public final int coverThumbnailUrlIndex;
  public final int coverBeginTimeIndex;

  public AlbumWithCoverTaskCursor(Cursor cursor) {
    super(cursor);
    idIndex = cursor.getColumnIndex("_id");
    nameIndex = cursor.getColumnIndex("name");
    childFileCountIndex = cursor.getColumnIndex("child_file_count");
    coverTaskIdIndex = cursor.getColumnIndex("cover_task_id");
    lockedIndex = cursor.getColumnIndex("locked");
    sortTypeIndex = cursor.getColumnIndex("sort_type");
    displayModeIndex = cursor.getColumnIndex("display_mode");
    highlightIndex = cursor.getColumnIndex("highlight");
    coverThumbnailLocalPathIndex = cursor.getColumnIndex("cover_thumbnail_local_path");
    coverMimeTypeIndex = cursor.getColumnIndex("cover_mime_type");
    coverThumbnailUrlIndex = cursor.getColumnIndex("cover_thumbnail_url");
    coverBeginTimeIndex = cursor.getColumnIndex("cover_begin_time");
  }

  public AlbumWithCoverTask getItem() {
    Cursor cursor = this.cursor;
    Album album = new Album();
    album.id = cursor.getLong(idIndex);
    album.name = cursor.getString(nameIndex);
    album.childFileCount = cursor.getInt(childFileCountIndex);
    album.coverTaskId = cursor.getInt(coverTaskIdIndex);
    // Flags are stored as integers, so only the value 1 reads as true.
    album.locked = cursor.getInt(lockedIndex) == 1;
    album.sortType = cursor.getInt(sortTypeIndex);
    album.displayModeGroup = cursor.getString(displayModeIndex);
    album.highlight = cursor.getInt(highlightIndex) == 1;

    // The view uses a LEFT JOIN, so an album with no matching task row has null cover columns, and
    // the cover string fields come back null.
    AlbumWithCoverTask albumWithCoverTask = new AlbumWithCoverTask();
    albumWithCoverTask.album = album;
    albumWithCoverTask.coverThumbnailLocalPath = cursor.getString(coverThumbnailLocalPathIndex);
    albumWithCoverTask.coverMimeType = cursor.getString(coverMimeTypeIndex);
    albumWithCoverTask.coverThumbnailUrl = cursor.getString(coverThumbnailUrlIndex);
    albumWithCoverTask.coverBeginTime = cursor.getLong(coverBeginTimeIndex);
    return albumWithCoverTask;
  }
}

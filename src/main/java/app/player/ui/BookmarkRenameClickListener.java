/*
 * Handles the confirm button of a bookmark rename dialog. It reads and trims the typed name; an
 * empty name resets the input's tint and keeps the dialog open. Otherwise it renames the bookmark,
 * writes the row back to the bookmark table, reloads the controller's bookmarks into the sheet if
 * a row changed, and dismisses the dialog.
 */
package app.player.ui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import com.welvelix.thvideoplayer.ui.view.BookmarkSheetView;
import bookmark.BookmarkStore;
import app.player.model.Bookmark;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.SubtitleTimeListener;

public final class BookmarkRenameClickListener implements View.OnClickListener {
    public final BookmarkSheetView bookmarkPanel;
    public final EditText nameInput;
    public final ColorStateList defaultTint;
    public final Bookmark bookmark;
    public final AlertDialog dialog;

    public BookmarkRenameClickListener(BookmarkSheetView bookmarkPanel, EditText nameInput,
                                       ColorStateList defaultTint, Bookmark bookmark,
                                       AlertDialog dialog) {
        this.bookmarkPanel = bookmarkPanel;
        this.nameInput = nameInput;
        this.defaultTint = defaultTint;
        this.bookmark = bookmark;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String newName = nameInput.getText().toString().trim();
        // A blank entry such as "   " trims to empty and returns before dismiss, so the dialog
        // stays open with the input set back to defaultTint.
        if (newName.isEmpty()) {
            nameInput.setBackgroundTintList(defaultTint);
            return;
        }
        BookmarkSheetView.BookmarkSheetCallback callback = bookmarkPanel.callback;
        if (callback != null) {
            FullScreenVideoController controller = ((SubtitleTimeListener) callback).owner;
            if (controller.bookmarkStore != null && !newName.trim().isEmpty()) {
                String trimmedName = newName.trim();
                Bookmark bookmark = this.bookmark;
                // The in-memory bookmark takes the new name before the database write, so it keeps
                // that name even when no row is updated.
                bookmark.name = trimmedName;
                BookmarkStore dao = controller.bookmarkStore;
                int updated;
                // Ids of zero or below are not stored rows, so updated stays 0 and nothing is
                // reloaded.
                if (bookmark.id <= 0L) {
                    updated = 0;
                } else {
                    SQLiteDatabase db = dao.dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    // All three columns are written, so the row's path and position are also
                    // rewritten with the bookmark's current values, not just its name.
                    values.put("video_path", bookmark.videoPath);
                    values.put("mark_position", Long.valueOf(bookmark.markPosition));
                    values.put("name", bookmark.name);
                    updated = db.update("bookmark", values, "_id = ?", new String[]{String.valueOf(bookmark.id)});
                }
                if (updated > 0) {
                    controller.loadBookmarks();
                    BookmarkSheetView sheet = controller.bookmarkSheet;
                    if (sheet != null) {
                        sheet.setBookmarks(controller.bookmarks);
                    }
                }
            }
        }
        // Reached for every non-empty name, including when there is no callback, no store, or an
        // update that changed no rows.
        dialog.dismiss();
    }
}

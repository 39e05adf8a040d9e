/*
 * Deletes one bookmark row from the bookmark table when its delete control is clicked. On success,
 * the owning full-screen controller reloads its bookmarks, pushes them into the bookmark sheet and
 * refreshes the highlight. The controller is reached through the row holder's adapter, its sheet
 * and that sheet's callback.
 */
package app.player.ui;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.BookmarkSheetView;
import bookmark.BookmarkStore;
import app.player.model.Bookmark;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.SubtitleTimeListener;

public final class BookmarkDeleteClickListener implements View.OnClickListener {
    public final BookmarkSheetView.BookmarkAdapter.BookmarkRowHolder rowHolder;
    public final Bookmark bookmark;

    public BookmarkDeleteClickListener(BookmarkSheetView.BookmarkAdapter.BookmarkRowHolder rowHolder,
                                       Bookmark bookmark) {
        this.rowHolder = rowHolder;
        this.bookmark = bookmark;
    }

    @Override
    public final void onClick(View v) {
        BookmarkSheetView.BookmarkSheetCallback callback = rowHolder.adapter.sheet.callback;
        if (callback != null) {
            // The sheet callback is cast to SubtitleTimeListener to reach its owner, so any other
            // callback type throws ClassCastException here.
            FullScreenVideoController controller = ((SubtitleTimeListener) callback).owner;
            BookmarkStore dao = controller.bookmarkStore;
            if (dao != null) {
                long bookmarkId = bookmark.id;
                // An id of zero or below is treated as not stored, so no delete runs and deleted
                // stays 0.
                int deleted = bookmarkId <= 0L ? 0
                        : dao.dbHelper.getWritableDatabase().delete("bookmark", "_id = ?",
                                new String[]{String.valueOf(bookmarkId)});
                // The reload and highlight update happen only when the delete removed at least one
                // row.
                if (deleted > 0) {
                    controller.loadBookmarks();
                    BookmarkSheetView sheet = controller.bookmarkSheet;
                    if (sheet != null) {
                        sheet.setBookmarks(controller.bookmarks);
                    }
                    controller.updateBookmarkHighlight();
                }
            }
        }
    }
}

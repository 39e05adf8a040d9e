/*
 * Handles the bookmark delete dialog's positive button by passing the id and URL captured at
 * construction to the dialog's deleteBookmark.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public final class BookmarkDeleteClickListener implements DialogInterface.OnClickListener {
    public final long bookmarkId;

    public final String bookmarkUrl;

    public final BookmarkDeleteDialog dialog;

    public BookmarkDeleteClickListener(BookmarkDeleteDialog dialog, long bookmarkId, String bookmarkUrl) {
        this.dialog = dialog;
        this.bookmarkId = bookmarkId;
        this.bookmarkUrl = bookmarkUrl;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        long bookmarkId = this.bookmarkId;
        String bookmarkUrl = this.bookmarkUrl;
        // which is ignored; only the positive button is given this listener.
        this.dialog.deleteBookmark(bookmarkId, bookmarkUrl);
    }
}

/*
 * Handles two unrelated clicks chosen by type. Type 0 moves a set of downloaded task ids to
 * another album. Any other type deletes every bookmark of the video shown in a full-screen
 * controller and then closes the confirmation dialog. The target/argument pair is read according
 * to type: a DownloadedListFragment with a long[] of task ids, or a BookmarkSheetView with the
 * AlertDialog that holds the button.
 */
package app.download.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import analytics.AnalyticsTracker;
import app.model.Bookmark;
import bookmark.BookmarkStore;
import app.log.Logger2;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.SubtitleTimeListener;
import com.welvelix.thvideoplayer.ui.view.BookmarkSheetView;
import com.drasavik.main.ui.activity.AlbumActivity;

import java.util.ArrayList;

public final class AlbumOrBookmarkClickListener implements View.OnClickListener {
    /**
     * 0 selects the album move; every other value selects bookmark clearing.
     */
    public final int type;
    public final Object target;
    public final Object argument;

    public AlbumOrBookmarkClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DownloadedListFragment downloadedListFragment = (DownloadedListFragment) this.target;
                // Both album-move paths below receive this same id array.
                long[] jArr = (long[]) this.argument;
                Logger2 logger2 = DownloadedListFragment.LOG;
                // When the fragment is nested in a parent DownloadedListFragment, the parent's
                // presenter performs the move, receiving 2, the parent's album id and the ids.
                if (downloadedListFragment.getParentFragment() instanceof DownloadedListFragment) {
                    DownloadedListFragment downloadedListFragment2 = (DownloadedListFragment) downloadedListFragment.getParentFragment();
                    downloadedListFragment2.presenterHolder.getPresenter().changeAlbum(2, downloadedListFragment2.albumId, jArr);
                    AnalyticsTracker.getInstance().trackEvent("click_change_album", null);
                }
                // This check is independent of the parent check: if both hold, both moves run and
                // the analytics event is sent twice.
                if (downloadedListFragment.getActivity() instanceof AlbumActivity) {
                    AlbumActivity albumActivity = (AlbumActivity) downloadedListFragment.getActivity();
                    albumActivity.presenterDelegate.getPresenter().onTasksMoved(jArr, albumActivity.albumId);
                    AnalyticsTracker.getInstance().trackEvent("click_change_album", null);
                }
                break;
            default:
                BookmarkSheetView bookmarkSheetView = (BookmarkSheetView) this.target;
                Dialog dialog = (AlertDialog) this.argument;
                BookmarkSheetView.BookmarkSheetCallback callback = bookmarkSheetView.callback;
                // With no sheet callback, no controller callback, no bookmark store or no current
                // url, nothing is deleted, but the dialog is still dismissed below.
                if (callback != null) {
                    // The cast requires the sheet's callback to be a SubtitleTimeListener, whose
                    // owner controller holds the store and the loaded bookmarks.
                    FullScreenVideoController fullScreenVideoController = ((SubtitleTimeListener) callback).owner;
                    if (fullScreenVideoController.callback != null && fullScreenVideoController.bookmarkStore != null) {
                        String currentUrl = fullScreenVideoController.getCurrentUrl();
                        if (currentUrl != null) {
                            // Remove every bookmark stored for the current video
                            BookmarkStore bookmarkStore = fullScreenVideoController.bookmarkStore;
                            // Bookmarks are fetched first and then deleted one row at a time by
                            // id. Only deletes that removed a row are counted: for example, three
                            // fetched bookmarks where one row is already gone give iDelete = 2.
                            ArrayList arrayList = bookmarkStore.getBookmarks(currentUrl);
                            int iDelete = 0;
                            // The writable database is opened only when there is something to
                            // delete.
                            if (!arrayList.isEmpty()) {
                                SQLiteDatabase writableDatabase = bookmarkStore.dbHelper.getWritableDatabase();
                                int size = arrayList.size();
                                for (int i = 0; i < size; i++) {
                                    if (writableDatabase.delete("bookmark", "_id = ?", new String[]{String.valueOf(((Bookmark) arrayList.get(i)).id)}) > 0) {
                                        iDelete++;
                                    }
                                }
                                BookmarkStore.LOG.debug("Cleared " + iDelete + " bookmarks for video path: " + currentUrl);
                            }
                            // The views are refreshed only when at least one row was removed.
                            // Bookmarks are reloaded from the store first, so the sheet (if
                            // present) receives the reloaded list, and then the highlight is
                            // updated.
                            if (iDelete > 0) {
                                fullScreenVideoController.loadBookmarks();
                                BookmarkSheetView bookmarkSheet = fullScreenVideoController.bookmarkSheet;
                                if (bookmarkSheet != null) {
                                    bookmarkSheet.setBookmarks(fullScreenVideoController.bookmarks);
                                }
                                fullScreenVideoController.updateBookmarkHighlight();
                            }
                        }
                    }
                }
                // Dismissal runs on every path through this branch, including when nothing was
                // deleted.
                dialog.dismiss();
                break;
        }
    }
}

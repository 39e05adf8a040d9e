/*
 * Handles two kinds of click, chosen by actionId: code 0 closes a SubtitleSyncDialog, and any
 * other code adds a bookmark at the current playback position from a BookmarkSheetView. The
 * bookmark path reaches the FullScreenVideoController through the sheet's callback and reloads its
 * bookmark list. It refuses a mark within five seconds of an existing one on the same video, then
 * inserts a row into the bookmark table. Finally it reloads the list and pushes it into the
 * sheet's adapter.
 */
package app.player.dialogs;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.Logger2;

import app.player.ui.BookmarkPositionComparator;

import app.videoplayer.FullScreenVideoController;
import app.videoplayer.SubtitleTimeListener;
import app.videoplayer.PlayerUiCallback;

import analytics.AnalyticsTracker;

import com.welvelix.thvideoplayer.ui.view.BookmarkSheetView;

import java.util.ArrayList;
import java.util.Locale;

import app.player.model.Bookmark;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Each branch casts target without a check, so target must
     * match: 0 expects a SubtitleSyncDialog, and any other value a BookmarkSheetView.
     */
    public final int actionId;
    public final Object target;

    public ActionClickListener(Object target, int i) {
        this.actionId = i;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Bookmark bookmark;
        int actionId = this.actionId;
        Object target = this.target;
        switch (actionId) {
            case 0:
                SubtitleSyncDialog dialog = (SubtitleSyncDialog) target;
                Logger2 logger = SubtitleSyncDialog.logger;
                // The auto-hide timer is restarted before dismissing, and dismissal then runs the
                // dialog's onDismiss, which saves any pending offset.
                dialog.scheduleAutoHide();
                dialog.dismiss();
                return;
            default:
                // With no callback set on the sheet, the click does nothing. The callback is cast
                // to SubtitleTimeListener, so any other implementation throws ClassCastException
                // here.
                BookmarkSheetView.BookmarkSheetCallback callback = ((BookmarkSheetView) target).callback;
                if (callback != null) {
                    FullScreenVideoController videoController = ((SubtitleTimeListener) callback).owner;
                    PlayerUiCallback playerUiCallback = videoController.callback;
                    Context context = videoController.context;
                    // Both the UI callback and the bookmark store must exist, and the current URL
                    // must be non-null; otherwise the click is dropped without feedback.
                    if (playerUiCallback != null && videoController.bookmarkStore != null) {
                        String currentUrl = videoController.getCurrentUrl();
                        if (currentUrl != null) {
                            long currentPosition = videoController.currentPosition;
                            // Bookmarks are reloaded first so the proximity check below sees rows
                            // stored since the last load.
                            videoController.loadBookmarks();
                            ArrayList arrayList = videoController.bookmarks;
                            int size = arrayList.size();
                            int i = 0;
                            while (i < size) {
                                bookmark = (Bookmark) arrayList.get(i);
                                i++;
                                if (bookmark.videoPath.equals(currentUrl)) {
                                    // Rejects positions strictly less than 5000 ms from an
                                    // existing mark on the same video, in either direction. For
                                    // example, at 62,000 ms a mark at 58,000 ms (4,000 apart)
                                    // blocks it, but one at 57,000 ms (exactly 5,000 apart) does
                                    // not. Toast duration 0 is LENGTH_SHORT.
                                    if (Math.abs(currentPosition - bookmark.markPosition) < 5000) {
                                        Toast.makeText(context, context.getString(R.string.bookmark_too_close), 0).show();
                                        return;
                                    }
                                }
                            }
                            // Splits milliseconds into hours, minutes and seconds for the label.
                            // For example, 3,725,000 ms gives 3725 s and 62 min, so there is 1 h,
                            // minutes are 62 % 60 = 2 and seconds are 5, formatted as 01:02:05.
                            // Under one hour the hours field is dropped, so 125,000 ms becomes
                            // 02:05.
                            long j = currentPosition / 1000;
                            long j2 = j / 60;
                            long j3 = j2 / 60;
                            long j4 = j % 60;
                            long j5 = j2 % 60;
                            String format = j3 > 0 ? String.format(Locale.getDefault(), "%02d:%02d:%02d", Long.valueOf(j3), Long.valueOf(j5), Long.valueOf(j4)) : String.format(Locale.getDefault(), "%02d:%02d", Long.valueOf(j5), Long.valueOf(j4));
                            String string = context.getString(R.string.bookmark_at, format);
                            SQLiteDatabase writableDatabase = videoController.bookmarkStore.dbHelper.getWritableDatabase();
                            ContentValues contentValues = com.google.android.gms.internal.gtm.a_2.b("video_path", currentUrl);
                            // The row stores the raw position in milliseconds under mark_position
                            // and the formatted label under name.
                            contentValues.put("mark_position", Long.valueOf(currentPosition));
                            contentValues.put("name", string);
                            // insert returns the new row id, or -1 on failure. Only a positive id
                            // continues; a failed insert ends the click without any message.
                            long insert = writableDatabase.insert("bookmark", null, contentValues);
                            if (insert > 0) {
                                AnalyticsTracker.getInstance().trackEvent("add_bookmark_success", null);
                                videoController.loadBookmarks();
                                if (videoController.bookmarkSheet != null) {
                                    int i2 = 0;
                                    // Finds the index of the new row id in the reloaded controller
                                    // list, leaving i2 at -1 if it is absent.
                                    while (true) {
                                        if (i2 >= videoController.bookmarks.size()) {
                                            i2 = -1;
                                            break;
                                        } else if (((Bookmark) videoController.bookmarks.get(i2)).id == insert) {
                                            break;
                                        } else {
                                            i2++;
                                        }
                                    }
                                    if (i2 >= 0) {
                                        BookmarkSheetView bookmarkSheetView = videoController.bookmarkSheet;
                                        ArrayList arrayList3 = videoController.bookmarks;
                                        bookmarkSheetView.getClass();
                                        // The sheet gets its own copy sorted by
                                        // BookmarkPositionComparator; the controller's list keeps
                                        // its loaded order.
                                        ArrayList arrayList4 = new ArrayList();
                                        if (arrayList3 != null) {
                                            arrayList4.addAll(arrayList3);
                                            arrayList4.sort(new BookmarkPositionComparator());
                                        }
                                        BookmarkSheetView.BookmarkAdapter bookmarkAdapter = bookmarkSheetView.bookmarkAdapter;
                                        ArrayList arrayList5 = bookmarkAdapter.bookmarks;
                                        // The adapter's backing list is replaced in place and a
                                        // full data-set change is signalled before refreshSeekBars
                                        // runs.
                                        arrayList5.clear();
                                        arrayList5.addAll(arrayList4);
                                        bookmarkAdapter.notifyDataSetChanged();
                                        bookmarkSheetView.refreshSeekBars();
                                        if (i2 >= 0 && i2 < arrayList4.size()) {
                                            RecyclerView recyclerView = bookmarkSheetView.bookmarkList;
                                            if (recyclerView != null) {
                                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                                if (linearLayoutManager != null) {
                                                    // Puts item i2 at the top edge of the list (offset
                                                    // 0).
                                                    linearLayoutManager.scrollToPositionWithOffset(i2, 0);
                                                }
                                            }
                                        }
                                    } else {
                                        // When the new id is not found, the whole controller list
                                        // is handed to setBookmarks instead.
                                        videoController.bookmarkSheet.setBookmarks(videoController.bookmarks);
                                    }
                                }
                                // Runs after a successful insert whether or not the sheet exists,
                                // once the list has been reloaded.
                                videoController.updateBookmarkHighlight();
                                return;
                            }
                            return;
                        }
                    }
                }
                return;
        }
    }
}

/*
 * Click listener for one bookmark row. It reaches the sheet's callback through the row holder's
 * adapter and passes that bookmark's marked position to onTimeChanged.
 */
package app.player.ui;

import android.view.View;

import app.player.model.Bookmark;
import app.videoplayer.SubtitleTimeListener;
import com.welvelix.thvideoplayer.ui.view.BookmarkSheetView;

public final class DurationClickListener implements View.OnClickListener {

    public final BookmarkSheetView.BookmarkAdapter.BookmarkRowHolder holder;
    public final Bookmark bookmark;

    public DurationClickListener(BookmarkSheetView.BookmarkAdapter.BookmarkRowHolder holder, Bookmark bookmark) {
        this.holder = holder;
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(View view) {
        // The callback is read at click time rather than at construction, so setting or clearing
        // it on the sheet later takes effect. With no callback the click does nothing.
        BookmarkSheetView.BookmarkSheetCallback callback = holder.adapter.sheet.callback;

        if (callback != null) {
            ((SubtitleTimeListener) callback).onTimeChanged(bookmark.markPosition);
        }
    }
}

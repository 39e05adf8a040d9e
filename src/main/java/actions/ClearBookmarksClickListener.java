/*
 * A click listener switched by kind. Kind 3 needs a BookmarkSheetView target and hands it a fresh
 * empty list instead of clearing the old list; other kinds ignore the click.
 */
package actions;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.BookmarkSheetView;

import java.util.ArrayList;

/**
 * Click actions of the bookmark sheet: kind 3 (its clear-all button) empties the sheet's list.
 */
public final class ClearBookmarksClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public ClearBookmarksClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            ((BookmarkSheetView) target).setBookmarks(new ArrayList<>());
        }
    }
}

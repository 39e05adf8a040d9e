/*
 * Adds left spacing to every item after the first. Example: with spacing 8, item 0 starts at 0 and
 * each later item sits 8 pixels after the one before it.
 */
package app.player.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts spacing pixels between the items of a horizontal list; the first item keeps its start.
 */
public final class VideoDownloader extends RecyclerView.ItemDecoration {
    public final int spacing;

    public VideoDownloader(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Position 0 and NO_POSITION, which is -1, both get no offset.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = spacing;
        }
    }
}

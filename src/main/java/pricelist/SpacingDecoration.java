/*
 * Gives every row after position 0 a top offset of spacing pixels, so gaps appear between rows and
 * not above the list.
 */
package pricelist;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts spacing pixels between the rows of a vertical list; the first row keeps its top.
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view being removed reports NO_POSITION, which is -1, so it gets no gap either; the
        // other sides stay as RecyclerView passed them.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = spacing;
        }
    }
}

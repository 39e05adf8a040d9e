/*
 * A LinearLayout row whose click listener, set in the constructor, reports the stored position and
 * the view's id to the SelectionListener. The list owner must call setPosition. Until it does, the
 * position is 0.
 */
package ui;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A clickable row of a ThinkList, known by its id and its position in the list; a click is passed
 * to its listener.
 */
public class SelectionDialogController extends LinearLayout {
    public interface SelectionListener {
        void onItemClick(int position, int id);
    }

    public SelectionListener listener;
    private int position;

    public SelectionDialogController(Context context, int id) {
        super(context);
        setId(id);
        // The id is read at click time, so a later setId changes what is reported.
        setOnClickListener(view -> {
            // With no listener set, the click is ignored.
            if (listener != null) {
                listener.onItemClick(position, getId());
            }
        });
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setThinkItemClickListener(SelectionListener listener) {
        this.listener = listener;
    }
}

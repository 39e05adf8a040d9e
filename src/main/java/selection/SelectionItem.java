/*
 * Builds a ThinkItem row with a radio button appended to it, and the adapter turns the mark on or
 * off through setChecked.
 */
package selection;

import android.content.Context;
import android.widget.RadioButton;

import ui.ThinkItem;

/**
 * A ThinkList row that is one choice of a single-choice list: a radio mark at its end shows
 * whether it is the chosen one. A tap is passed to the row's click listener.
 */
public class SelectionItem extends ThinkItem {
    public final RadioButton radioButton;

    public SelectionItem(Context context, int id, String title) {
        super(context, id, title);
        radioButton = new RadioButton(context);
        // Taps reach the row, whose listener makes the choice.
        radioButton.setClickable(false);
        // Added after whatever the superclass constructor added, so it comes last in the row.
        addView(radioButton);
    }

    public void setChecked(boolean checked) {
        radioButton.setChecked(checked);
    }
}

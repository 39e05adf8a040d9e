/*
 * Dispatches a view click by kind; kind 25 takes the SearchViews passed as arg and blanks its
 * search field.
 */
package clicks;

import android.view.View;
import android.widget.EditText;

import holders.SearchViews;

/**
 * Click actions chosen by kind. 25: the search section's clear icon empties the search field.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public ClickListener(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 25:
                ((EditText) ((SearchViews) arg).searchEdit).setText("");
                break;
            default:
                // A kind with no case fails at click time and is not ignored.
                throw new IllegalStateException("Unknown click kind " + kind);
        }
    }
}

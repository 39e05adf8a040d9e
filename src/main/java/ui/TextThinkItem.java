/*
 * Passes its context, id and text straight to ThinkItem and adds nothing of its own.
 */
package ui;

import android.content.Context;

/**
 * A ThinkList row that shows only its text.
 */
public class TextThinkItem extends ThinkItem {
    public TextThinkItem(Context context, int id, String text) {
        super(context, id, text);
    }
}

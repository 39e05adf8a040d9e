/*
 * Adds nothing to ThinkItem; the value is shown through the inherited setValue.
 */
package ui;

import android.content.Context;

/**
 * A list item that shows a title with a value.
 */
public class ValueThinkItem extends ThinkItem {

    public ValueThinkItem(Context context, int id, String title) {
        super(context, id, title);
    }
}

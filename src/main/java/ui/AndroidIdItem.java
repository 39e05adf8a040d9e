/*
 * Passes View.NO_ID as the row id, and sets the value once, in the constructor.
 */
package ui;

import android.content.Context;
import android.view.View;

/**
 * A ThinkList row that shows a fixed value under its title, such as a device id; it has no click
 * action of its own.
 */
public class AndroidIdItem extends ThinkItem {

    public AndroidIdItem(Context context, String title, String value) {
        super(context, View.NO_ID, title);
        setValue(value);
    }
}

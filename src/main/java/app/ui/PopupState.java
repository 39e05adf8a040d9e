/*
 * Mutable state for one anchored popup: its window, items, anchor view and an optional activity
 * holder. PopupActionListener reads host and the item tag, and sets popup to null after dismissing
 * it.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import app.ui.listeners.ActivityHolder;

import java.util.ArrayList;

public final class PopupState {
    public PopupWindow popup;
    public final Context context;
    public ArrayList items;
    public final View anchor;
    public ActivityHolder host;

    public static class BaseItem {
    }

    public static final class TextItem extends BaseItem {
        /**
         * PopupActionListener compares tag with 1 to decide whether to stop casting.
         */
        public int tag;
        public String label;
    }

    public PopupState(Context ctx, View anchor) {
        context = ctx;
        this.anchor = anchor;
    }
}

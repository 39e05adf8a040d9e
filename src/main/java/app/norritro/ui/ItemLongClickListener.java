/*
 * Forwards a long press on a settings text row to that row's click callback. It returns true,
 * consuming the press, only when a callback is set. Otherwise it returns false so the view handles
 * the press normally.
 */
package app.norritro.ui;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final SettingsAdapter.TextItem item;

    public ItemLongClickListener(SettingsAdapter.TextItem item) {
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        SettingsAdapter.TextItem item = this.item;
        SettingsAdapter.ItemClickCallback clickCallback = item.clickCallback;
        if (clickCallback != null) {
            clickCallback.onLongPress();
            return true;
        }
        return false;
    }
}

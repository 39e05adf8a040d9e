package app.norritro.ui;

import android.view.View;

/**
 * Long-press listener for the empty settings row. It always returns false, so the long press is
 * never consumed.
 */
public final class NoopLongClickListener implements View.OnLongClickListener {
    public final SettingsAdapter.EmptyItem item;

    public NoopLongClickListener(SettingsAdapter.EmptyItem item) {
        this.item = item;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        this.item.getClass();
        return false;
    }
}

/*
 * On click, clears the title bar's selection by calling onDeselectAll on the helper's current
 * selection listener. It reads the listener at click time and does nothing if none is set.
 */
package app.ui2;

import android.view.View;

public final class DeselectAllClickListener implements View.OnClickListener {
    public final TitleBarHelper toolbar;

    public DeselectAllClickListener(TitleBarHelper toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(View view) {
        TitleBarHelper.SelectionListener listener = this.toolbar.callback;

        if (listener != null) {
            listener.onDeselectAll();
        }
    }

}

/*
 * Forwards a click to the stored action's onClick. The button info, index and kind are kept with
 * the listener.
 */
package titlebar;

import android.view.View;

/**
 * Passes a click on a TitleBar button (kind 0 custom view, 1 icon) on to the button's action.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final TitleBarClickCallback action;
    public final TitleButtonInfo info;
    public final int index;
    public final int kind;

    public ButtonClickListener(TitleBarClickCallback action, TitleButtonInfo info, int index, int kind) {
        this.action = action;
        this.info = info;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The view that was clicked, not a stored one, is what the action receives.
        action.onClick(view);
    }
}

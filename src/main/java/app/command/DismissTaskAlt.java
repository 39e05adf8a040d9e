/*
 * Action that dismisses a ViewHostAlt target; run casts the target to Dismissable, so a target
 * without that interface throws ClassCastException.
 */
package app.command;

import app.ui.icons.Action;
import app.ui.icons.Dismissable;
import app.ui.icons.ViewHostAlt;

public final class DismissTaskAlt implements Action {
    public final Object $target;

    public DismissTaskAlt(ViewHostAlt target) {
        this.$target = target;
    }

    @Override
    public final void run() {
        ((Dismissable) this.$target).dismiss();
    }
}

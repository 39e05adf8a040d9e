/*
 * Action that refreshes a ViewHostAlt target; run casts it to Refreshable, so the target must
 * implement that interface too.
 */
package app.command;

import app.ui.icons.Action;
import app.ui.icons.Refreshable;
import app.ui.icons.ViewHostAlt;

public final class RefreshTaskC implements Action {
    public final Object $target;

    public RefreshTaskC(ViewHostAlt target) {
        this.$target = target;
    }

    @Override
    public final void run() {
        ((Refreshable) this.$target).refresh();
    }
}

/*
 * Action that refreshes a ViewHost target; run casts it to Refreshable, so the target must
 * implement that interface too.
 */
package app.command;

import app.ui.icons.Action;
import app.ui.icons.Refreshable;
import app.ui.icons.ViewHost;

public final class RefreshTaskB implements Action {
    public final Object $target;

    public RefreshTaskB(ViewHost target) {
        this.$target = target;
    }

    @Override
    public final void run() {
        ((Refreshable) this.$target).refresh();
    }
}

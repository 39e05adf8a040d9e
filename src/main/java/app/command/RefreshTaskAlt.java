/*
 * Action that refreshes a Closeable2 controller through a cast to Refreshable; a controller that
 * does not implement Refreshable throws ClassCastException.
 */
package app.command;

import app.ui.icons.Action;
import app.ui.icons.Closeable2;
import app.ui.icons.Refreshable;

public final class RefreshTaskAlt implements Action {
    public final Object $controller;

    public RefreshTaskAlt(Closeable2 controller) {
        this.$controller = controller;
    }

    @Override
    public final void run() {
        ((Refreshable) this.$controller).refresh();
    }
}

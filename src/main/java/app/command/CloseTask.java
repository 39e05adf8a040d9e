/*
 * Wraps a Closeable2 in an Action so that running the action calls close on that controller.
 */
package app.command;

import app.ui.icons.Action;
import app.ui.icons.Closeable2;

public final class CloseTask implements Action {
    public final Closeable2 $controller;

    public CloseTask(Closeable2 controller) {
        this.$controller = controller;
    }

    @Override
    public final void run() {
        this.$controller.close();
    }
}

/*
 * Presenter callbacks toggling enabled and visible state, plus reset and stop.
 */
package app.ui.callback2;

import app.mvp.Presenter;

public interface PermissionView extends Presenter {
    void setEnabled(boolean enabled);

    void reset();

    void onStop();

    void setVisible(boolean visible);
}

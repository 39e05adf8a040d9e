/*
 * Declares a Presenter with the single callback onDestroy, which takes no arguments.
 */
package app.ui.callback2;

import app.mvp.Presenter;

public interface LifecycleListener extends Presenter {
    void onDestroy();
}

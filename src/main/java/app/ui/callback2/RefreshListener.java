/*
 * Declares a Presenter with one callback, onRefresh, which takes no arguments.
 */
package app.ui.callback2;

import app.mvp.Presenter;

public interface RefreshListener extends Presenter {

    void onRefresh();
}

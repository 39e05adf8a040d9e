/*
 * Declares a Presenter with one callback that receives a page index as an int.
 */
package app.ui.callback2;

import app.mvp.Presenter;

public interface PageSelectionListener extends Presenter {
    void onPageSelected(int pageIndex);
}

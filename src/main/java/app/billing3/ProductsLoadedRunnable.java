/*
 * Runnable that hands a loaded product list to a view. It refreshes the view's content, then
 * passes the files together with their ProductListState. It clears the presenter's loading state
 * only when asked to.
 */
package app.billing3;

import java.util.ArrayList;

import app.billing2.ProductListState;

import app.contract.BaseView;

public final class ProductsLoadedRunnable implements Runnable {
    public final IabLoadFailureHandler handler;
    public final BaseView fragment;
    public final ArrayList files;
    public final ProductListState callback;
    public final boolean dismissAfterLoad;


    public ProductsLoadedRunnable(IabLoadFailureHandler handler, BaseView fragment, ArrayList files, ProductListState callback, boolean dismissAfterLoad) {
        this.handler = handler;
        this.fragment = fragment;
        this.files = files;
        this.callback = callback;
        this.dismissAfterLoad = dismissAfterLoad;
    }

    @Override
    public final void run() {
        BaseView view = this.fragment;

        view.refreshContent();
        view.updateItems(this.files, this.callback);
        // When false, the presenter's loading state is left as it was.
        if (this.dismissAfterLoad) {
            this.handler.presenter.setLoading(false);
        }

    }
}

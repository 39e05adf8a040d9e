/*
 * Runnable that hides the detail panel of the presenter's view, or does nothing when no view is
 * attached; the view is read when run, not when constructed.
 */
package com.drasavik.main.ui.presenter;

import app.ui.callback2.DetailView;

public final class ViewUpdateRunnable implements Runnable {
    public final WebBrowserPresenter presenter;
    
    public ViewUpdateRunnable(final WebBrowserPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void run() {
        final DetailView detailView = (DetailView) presenter.view;
        if (detailView == null) {
            return;
        }
        detailView.hideDetail();
    }
}

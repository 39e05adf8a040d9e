/*
 * Switches the detail view of the callback's presenter to its loading state, and does nothing when
 * no view is attached.
 */
package app.task3;

import com.drasavik.main.ui.presenter.SaveToCloudCallback;
import com.drasavik.main.ui.presenter.WebBrowserPresenter;

import app.ui.callback2.DetailView;

public final class WebBrowserStopTask implements Runnable {

    public final SaveToCloudCallback holder;

    public WebBrowserStopTask(SaveToCloudCallback holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        SaveToCloudCallback holder = this.holder;
        // The view is read when run executes, not when the task is built.
        DetailView detailView =
                (DetailView) holder.presenter.view;
        if (detailView == null) {
            return;
        }
        detailView.showDetailLoading();
    }
}

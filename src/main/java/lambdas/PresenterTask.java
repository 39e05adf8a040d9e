/*
 * A deferred action on the main presenter, chosen by type. Only type 3 acts; it reloads the
 * presenter's current view. Any other type returns at once.
 */
package lambdas;

import app.ui.callback2.BrowserUrlView;

import com.drasavik.main.ui.presenter.MainPresenter;

// Runs one of several deferred actions on a single presenter, chosen by type.
public final class PresenterTask implements Runnable {
    public final Object target;
    public final int type;

    public PresenterTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 3: {
                // Acceleration ended while downloads run: the main screen says so.
                BrowserUrlView view = (BrowserUrlView) ((MainPresenter) this.target).view;
                if (view != null) {
                    view.reload();
                }
                break;
            }
            default:
                break;
        }
    }
}

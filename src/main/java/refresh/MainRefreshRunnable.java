/*
 * Holds a target and a type so the work can be posted and run later; only type 3 acts, casting the
 * target to MainActivity and, unless it is finishing, calling stop3 on its presenter.
 */
package refresh;

import app.ui.callback2.ServiceView;

import com.drasavik.main.ui.activity.MainActivity;

// Runs one of several deferred actions on a single target, chosen by type.
public final class MainRefreshRunnable implements Runnable {
    public final Object target;
    public final int type;

    public MainRefreshRunnable(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 3:
                // Has the presenter count the downloads again, which updates the tab badges.
                MainActivity activity = (MainActivity) this.target;
                if (!activity.isFinishing()) {
                    ((ServiceView) activity.presenterDelegate.getPresenter()).stop3();
                }
                break;
            // Any other type does nothing, so an unknown type passes silently instead of failing
            // with a cast error.
            default:
                break;
        }
    }
}

/*
 * Runs one of two actions chosen by kind, reusing the ids field and both flags differently per
 * branch. Kind 0 passes the id array and the two flags to the manager view's onManagerToggled when
 * a view is attached. Any other kind clears the AtomicBoolean carried in ids and then updates the
 * controller's wake lock holder with the two flags.
 */
package app.task3;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import app.ui.callback2.ManagerView;
import v4.WakeLockController;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ListActionRunnable implements Runnable {

    public final int kind;

    public final Object target;

    /**
     * Holds a long[] for kind 0 and an AtomicBoolean for every other kind. The cast in each branch
     * depends on this.
     */
    public final Serializable ids;

    public final boolean changed;

    public final boolean active;

    public ListActionRunnable(Object target, Serializable ids,
                              boolean changed, boolean active, int kind) {
        this.kind = kind;
        this.target = target;
        this.ids = ids;
        this.changed = changed;
        this.active = active;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final DownloadedListPresenter presenter =
                        (DownloadedListPresenter) target;
                final long[] ids = (long[]) this.ids;
                final ManagerView view =
                        (ManagerView) presenter.view;
                // Without an attached view the toggle is dropped.
                if (view != null) {
                    view.onManagerToggled(ids, changed, active);
                }
                break;
            }
            default: {
                final WakeLockController controller =
                        (WakeLockController) target;
                final AtomicBoolean transactionDone =
                        (AtomicBoolean) ids;
                // Calling getClass() throws NullPointerException for a null controller before the
                // flag is cleared.
                controller.getClass();
                // Cleared before the holder update, so any code checking this flag from now on
                // sees false.
                transactionDone.set(false);
                WakeLockController.Holder.update(
                        controller.holder,
                        changed,
                        active
                );
            }
        }
    }
}

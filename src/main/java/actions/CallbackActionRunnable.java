/*
 * A Runnable switched by kind. For kind 2 the target must be a LoadCallback, whose presenter
 * receives the CREATE view state; other kinds do nothing.
 */
package actions;

import app.ui.callback2.ViewState;

import com.drasavik.main.ui.presenter.LoadCallback;

/**
 * Work posted for a callback, chosen by kind. 2: a cloud folder was created, so the create
 * progress is taken down (or queued until a view is attached).
 */
public final class CallbackActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public CallbackActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((LoadCallback) target).presenter.runOrQueueAction(ViewState.CREATE);
        }
    }
}

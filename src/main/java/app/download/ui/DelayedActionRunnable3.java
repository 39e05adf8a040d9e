/*
 * Runs a delayed red-dot refresh: for type 0 the target is a TabSelectedListener whose downloaded
 * parent list fragment is refreshed unless detached, and any other type does nothing.
 */
package app.download.ui;

public final class DelayedActionRunnable3 implements Runnable {
    public final int type;
    public final Object target;

    public DelayedActionRunnable3(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                DownloadedParentListFragment fragment = ((TabSelectedListener) this.target).fragment;
                if (!fragment.isDetached()) {
                    fragment.refreshRedDot();
                    return;
                }
                return;
            }
        }
    }
}

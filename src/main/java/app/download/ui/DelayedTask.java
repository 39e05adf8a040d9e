package app.download.ui;


/**
 * kind 0 expects a DownloadedListFragment.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedTask(Object tgt, int knd) {
        kind = knd;
        target = tgt;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DownloadedListFragment fragment = (DownloadedListFragment) target;
                // Album and filter are read when the task runs, not when it was posted.
                fragment.presenterDelegate.getPresenter().loadDownloadedData(fragment.albumId, fragment.filterParams);
                return;
        }
    }
}

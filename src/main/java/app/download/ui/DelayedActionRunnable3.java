package app.download.ui;

import app.facebook.FacebookHolder;
import app.facebook.FacebookRunnable;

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
                DownloadedParentListFragment fragment = ((TabSelectedListener) this.target).owner;
                // The red dot refresh is skipped once the fragment is detached, because this
                // Runnable can run after that.
                if (!fragment.isDetached()) {
                    fragment.refreshRedDot();
                    return;
                }
                return;
            }
            default: {
                FacebookHolder holder = (FacebookHolder) this.target;
                // This re-posts to the holder's handler, so the FacebookRunnable runs later on
                // that handler's thread instead of inline.
                holder.handler.post(new FacebookRunnable(holder, 0));
                return;
            }
        }
    }
}

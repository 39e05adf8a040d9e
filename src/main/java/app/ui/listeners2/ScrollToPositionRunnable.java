/*
 * Deferred scroll of the tab list to a given index. It does nothing when the index is -1 or out of
 * range, or when the activity is not started.
 */
package app.ui.listeners2;

import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;

import java.util.List;

public final class ScrollToPositionRunnable implements Runnable {
    public final WebBrowserManageTabActivity activity;
    public final int position;
    public final List items;

    public ScrollToPositionRunnable(WebBrowserManageTabActivity activity, int index, List items) {
        this.activity = activity;
        this.position = index;
        this.items = items;
    }

    @Override
    public void run() {
        WebBrowserManageTabActivity activity = this.activity;

        int position = this.position;
        if (position == -1 || position >= items.size() || !activity.isStarted) {
            return;
        }
        // Lists of more than ten items jump straight to the index, while shorter lists animate.
        // For example, index 12 of 15 jumps and index 3 of 8 scrolls smoothly.
        if (items.size() > 10) {
            activity.recyclerView.scrollToPosition(position);
        } else {
            activity.recyclerView.smoothScrollToPosition(position);
        }
    }
}

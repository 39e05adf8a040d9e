package dispatch;

import androidx.fragment.app.Fragment;

import app.billing.InventoryLoader;
import app.download.ui.WebBrowserHomeFragment;
import app.norritro.ui.BookmarkAdapter;

/**
 * Posted callbacks, chosen by kind. 0: a bookmark tile tapped once its press animation ran; 2: a
 * billing step whose connection is ready.
 */
public final class AdCallbacks implements Runnable {
    public final Object target;
    public final int kind;

    public AdCallbacks(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            BookmarkAdapter.BookmarkViewHolder holder = (BookmarkAdapter.BookmarkViewHolder) target;
            holder.clickPending = false;
            BookmarkAdapter adapter = (BookmarkAdapter) holder.getBindingAdapter();
            int position = holder.getBindingAdapterPosition();
            if (adapter == null || adapter.deleteDialogHost == null || position < 0 || position >= adapter.getItemCount()) {
                return;
            }
            Fragment parent = adapter.deleteDialogHost.homeFragment.getParentFragment();
            if (parent instanceof WebBrowserHomeFragment.WebBrowserHomeCallback) {
                ((WebBrowserHomeFragment.WebBrowserHomeCallback) parent).openWebPage(adapter.getBookmark(position));
            }
        } else if (kind == 2) {
            ((InventoryLoader.StepCallback) target).onSuccess();
        }
    }
}

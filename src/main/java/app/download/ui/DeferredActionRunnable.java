/*
 * Runs one of three deferred UI steps chosen by actionType: replaying the item animation on a grid
 * item's view, telling a cloud video presenter's view to show an error with a null argument, or
 * sending a back press to MainActivity through its dispatcher.
 */
package app.download.ui;

import app.norritro.ui.DownloadListAdapter2;
import app.ui.callback2.DownloadItemView;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.presenter.CloudVideoViewPresenter;

/**
 * The target's type follows actionType: 0 a grid item holder, 1 a presenter, anything else
 * MainActivity.
 */
public final class DeferredActionRunnable implements Runnable {
    public final int actionType;
    public final Object target;

    public DeferredActionRunnable(Object obj, int i) {
        this.actionType = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.actionType) {
            case 0:
                DownloadedListFragment.startItemAnimation(((DownloadListAdapter2.GridItemHolder) this.target).itemView);
                return;
            case 1: {
                CloudVideoViewPresenter presenter = (CloudVideoViewPresenter) this.target;
                DownloadItemView cloudVideoView = (DownloadItemView) presenter.view;
                // The presenter's view can be null, in which case nothing is shown.
                if (cloudVideoView != null) {
                    cloudVideoView.showError(null);
                }
                return;
            }
            default:
                ((MainActivity) this.target).getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }

    /**
     * Only obj2 becomes the target; actionType takes the first argument as in the two-argument
     * constructor.
     */
    public DeferredActionRunnable(int i, Object obj, Object obj2) {
        this.actionType = i;
        this.target = obj2;
    }
}

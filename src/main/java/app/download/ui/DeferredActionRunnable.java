package app.download.ui;

import ads5.AdRequestTask;
import app.norritro.ui.DownloadListAdapter2;
import app.ui.callback2.CloudVideoView;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.presenter.CloudVideoViewPresenter;

/**
 * The target's type follows actionType: 0 a grid item holder, 1 a presenter, 2 an ad request task,
 * anything else MainActivity.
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
                OfferwallData.startItemAnimation(((DownloadListAdapter2.GridItemHolder) this.target).itemView);
                return;
            case 1: {
                CloudVideoViewPresenter presenter = (CloudVideoViewPresenter) this.target;
                CloudVideoView cloudVideoView = (CloudVideoView) presenter.view;
                // With no attached view, the presenter skips the callback.
                if (cloudVideoView != null) {
                    cloudVideoView.onVideoLoaded(null);
                }
                return;
            }
            case 2:
                ((AdRequestTask) this.target).execute();
                return;
            default:
                ((MainActivity) this.target).getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }

    public DeferredActionRunnable(int i, Object obj, Object obj2) {
        this.actionType = i;
        this.target = obj2;
    }
}

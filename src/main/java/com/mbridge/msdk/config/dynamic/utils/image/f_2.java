// The app's own merged class under the Mintegral SDK package: only the cases its callers use.
package com.mbridge.msdk.config.dynamic.utils.image;

import app.download.ui.DownloadedListFragment;
import app.log.ThreadPools;
import app.task3.LoadDownloadThumbnailTask;
import app.ui.callback2.DownloadItemView;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.presenter.CloudVideoViewPresenter;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

/**
 * A Runnable whose run picks one action by kind; target and extra must be the types that kind
 * casts them to, or running it throws ClassCastException.
 */
public final class f_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    public f_2(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // Uploads one downloaded task to the cloud drive, off the main thread.
                DownloadedListFragment fragment = (DownloadedListFragment) target;
                // The presenter is fetched from the fragment's delegate when run executes, not
                // when this runnable is built.
                DownloadedListPresenter presenter = (DownloadedListPresenter) fragment.presenterDelegate.getPresenter();
                // The task is handed to the normal-priority pool, so run returns before the work
                // finishes; extra must be the DownloadTaskData to process.
                ThreadPools.normalPriorityExecutor.execute(new LoadDownloadThumbnailTask(presenter, fragment, (DownloadTaskData) extra));
                return;
            }
            case 2: {
                // The cloud video is already downloaded: the viewer offers the local copy.
                DownloadItemView view = (DownloadItemView) ((CloudVideoViewPresenter) target).view;
                // A null view skips the call instead of failing.
                if (view != null) {
                    view.showItem(((DownloadTaskData) extra).taskId);
                }
                return;
            }
            // Any kind other than 1 or 2 returns without doing anything.
            default:
                return;
        }
    }
}

/*
 * Passes an integer given at construction to the cloud drive presenter's list view as its count,
 * and does nothing when no view is attached.
 */
package app.task3;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.log.Logger2;
import app.ui.callback2.DownloadListView;

public final class CloudDriveStateRunnable implements Runnable
{

    public final CloudDrivePresenter presenter;
    /**
     * Passed unchanged to setCount; it is not range-checked here.
     */
    public final int state;

    public CloudDriveStateRunnable(CloudDrivePresenter clouddrivepresenter, int i)
    {
        presenter = clouddrivepresenter;
        state = i;
    }

    @Override
    public final void run()
    {
        Logger2 logger = CloudDrivePresenter.LOG;
        Object obj = (DownloadListView)presenter.view;
        if(obj == null)
        {
            return;
        } else
        {
            ((DownloadListView)obj).setCount(state);
            return;
        }
    }
}

/*
 * Disables the buttons on the cloud drive presenter's attached list view.
 */
package app.task3;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.log.Logger2;
import app.ui.callback2.DownloadListView;

public final class CloudDriveRefreshRunnable implements Runnable
{

    public final CloudDrivePresenter presenter;

    public CloudDriveRefreshRunnable(CloudDrivePresenter clouddrivepresenter)
    {
        presenter = clouddrivepresenter;
    }

    @Override
    public final void run()
    {
        Logger2 logger = CloudDrivePresenter.LOG;
        Object obj = (DownloadListView)presenter.view;
        // With no attached view the call is skipped, so running this after the view has detached
        // has no effect.
        if(obj == null)
        {
            return;
        } else
        {
            ((DownloadListView) (obj)).disableButtons();
            return;
        }
    }
}

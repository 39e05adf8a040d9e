/*
 * Type 0 queues the cloud drive presenter's detail state and shows the payload exception on its
 * list view. Any other type sets the payload string as the title of a license upgrade presenter's
 * view. Both skip the view call when no view is attached.
 */
package app.task3;

import com.welvelix.license.ui.presenter.BaseAccountLicenseUpgradePresenter;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;
import com.drasavik.main.ui.presenter.CloudDrivePresenter.EntryCallback;

import app.contract.TitledView;
import app.log.Logger2;
import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;
import errors.ClientException2;

import java.io.Serializable;

/**
 * 根据不同类型执行不同的视图提示操作
 */
public final class PresenterResultRunnable implements Runnable
{
    public final int type;
    public final Object target;
    /**
     * Serializable so it can carry either a ClientException2 or a String title, depending on type.
     */
    public final Serializable payload;

    /**
     * The arguments run target, payload, then type, unlike the type-first constructors of the
     * other dispatch runnables.
     */
    public PresenterResultRunnable(Object obj, Serializable obj1, int type)
    {
        this.type = type;
        this.target = obj;
        this.payload = obj1;
    }

    @Override
    public final void run()
    {
        int type = this.type;
        Serializable payload = this.payload;
        Object target = this.target;

        switch (type) {
            case 0:
            {
                EntryCallback h = (EntryCallback)target;
                ClientException2 exception = (ClientException2)payload;
                CloudDrivePresenter clouddrivepresenter = h.outer;
                Logger2 logger = CloudDrivePresenter.LOG;
                clouddrivepresenter.runOrQueueAction(ViewState.DETAIL);

                DownloadListView view = (DownloadListView)clouddrivepresenter.view;
                if(view != null)
                {
                    view.showError(exception);
                }
                return;
            }
            default:
            {
                BaseAccountLicenseUpgradePresenter presenter = (BaseAccountLicenseUpgradePresenter)target;
                String title = (String)payload;
                int i = BaseAccountLicenseUpgradePresenter.UNSET_VALUE;
                TitledView view = (TitledView)presenter.view;
                if(view != null)
                {
                    view.setTitle(title);
                }
                return;
            }
        }
    }
}

/*
 * Receives the result of a cloud request for the cloud-drive presenter. Failures are only logged
 * through the presenter's LOG. A successful result is cast to a CloudEntry and handed, together
 * with this callback, the view and the account, to a task run on the normal-priority pool.
 */
package app.task3;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.log.ThreadPools;

import app.deviceinfo.CloudAccount;

import app.ui.callback2.DownloadListView;

import cloud.alvania.ResultCallback2;
import cloud.alvania.CloudEntry;

import errors.ClientException2;

public final class CloudDriveLoadCallback2 implements ResultCallback2 {
    public final CloudDrivePresenter presenter;
    public final DownloadListView view;
    public final CloudAccount loader;

    public CloudDriveLoadCallback2(CloudDrivePresenter presenter, DownloadListView view, CloudAccount loader) {
        this.presenter = presenter;
        this.view = view;
        this.loader = loader;
    }

    @Override
    public final void onFailure(ClientException2 error) {
        CloudDrivePresenter.LOG.error(null, error);
    }

    @Override
    public final void onSuccess(Object obj) {
        // The result must be a CloudEntry; any other type fails this cast with ClassCastException.
        CloudEntry entry = (CloudEntry) obj;
        com.applovin.impl.mediation.v_2 task = new com.applovin.impl.mediation.v_2(this, entry, this.view, this.loader, 1);
        // The follow-up work is handed to the pool instead of being done directly inside
        // onSuccess.
        ThreadPools.normalPriorityExecutor.execute(task);
    }
}

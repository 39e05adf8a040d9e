package ads.async;

import app.deviceinfo.CloudAccount;
import app.log.MainThreadPoster;
import app.task.BackgroundRunnable;

import cloud.alvania.ResultCallback2;

import errors.ClientException2;

import com.drasavik.main.ui.presenter.CloudManagerPresenter;
import com.drasavik.main.ui.presenter.TaskCallback;

/**
 * The type chooses the casts of target and argument, and they must match the type: 2 refreshes
 * the signed-in account, others report a failure to the callback.
 */
public final class ResultRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public ResultRunnable(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 2:
                CloudManagerPresenter cloudManagerPresenter = (CloudManagerPresenter) this.target;
                CloudAccount cloudAccount = (CloudAccount) this.argument;
                // The posted runnable is queued on the main thread and runs after the sync call
                // below has been started.
                MainThreadPoster.post(new BackgroundRunnable(cloudManagerPresenter, 2));
                cloudManagerPresenter.cloudService.fetchUserInfo(cloudAccount.token, cloudAccount.id, new TaskCallback(cloudManagerPresenter));
                return;
            default:
                ((ResultCallback2) this.target).onFailure((ClientException2) this.argument);
                return;
        }
    }
}

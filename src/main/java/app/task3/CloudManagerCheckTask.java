/*
 * Calls AccountController.logout on the current thread. Any exception is logged and turned into a
 * false result. The outcome and the forceRefresh flag then go to a CloudManagerUpdateTask posted
 * to the main thread.
 */
package app.task3;

import app.account.AccountController;
import app.log.Logger2;
import app.log.MainThreadPoster;
import com.drasavik.main.ui.presenter.CloudManagerPresenter;

public final class CloudManagerCheckTask implements Runnable {
    public final CloudManagerPresenter presenter;
    public final boolean forceRefresh;

    public CloudManagerCheckTask(CloudManagerPresenter presenter, boolean forceRefresh) {
        this.presenter = presenter;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        Logger2 LOG = CloudManagerPresenter.LOG;
        boolean result;
        try {
            result = AccountController.getInstance().logout();
        } catch (Exception exception) {
            // Logging and substituting false keeps the follow-up post on the failure path as well,
            // so the view still gets an answer.
            CloudManagerPresenter.LOG.error(null, exception);
            result = false;
        }

        MainThreadPoster.post(new CloudManagerUpdateTask(presenter, forceRefresh, result));
    }
}

/*
 * Applies the outcome of a Google sign-in to CloudDrivePresenter. For a logged-in account with a
 * non-empty email, the trimmed email is saved under cloud_account_email, but only while a view is
 * attached to supply a Context. Every result then gets setPlayerControls(true, true) and
 * runOrQueueAction(ViewState.LOGIN). Finally the view is closed on success, or onDownloadStarted
 * is called on it when the account is null.
 */
package app.task3;

import android.content.Context;
import android.text.TextUtils;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.deviceinfo.CloudAccount;
import app.log.Logger2;
import app.support.ConfigPrefs;
import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;

public final class GoogleLoginResultTask implements Runnable {
    public final CloudDrivePresenter presenter;
    public final CloudAccount account;

    /**
     * A null account marks a failed login.
     */
    public GoogleLoginResultTask(CloudDrivePresenter presenter, CloudAccount account, int status) {
        this.presenter = presenter;
        this.account = account;
    }

    @Override
    public final void run() {
        String email;

        Logger2 logger = CloudDrivePresenter.LOG;
        CloudDrivePresenter presenter = this.presenter;
        CloudAccount account = this.account;
        if (account != null && account.isLoggedIn() && !TextUtils.isEmpty(account.email)) {
            email = account.email;
            DownloadListView view = (DownloadListView) presenter.view;
            if (view != null) {
                Context ctx = view.getContext();
                String trimmed;
                if (email == null) {
                    trimmed = null;
                } else {
                    trimmed = email.trim();
                }
                ConfigPrefs.prefs.putString(ctx, "cloud_account_email", trimmed);
            }
        }
        presenter.setPlayerControls(true, true);
        DownloadListView view = (DownloadListView) presenter.view;
        // Runs before the view null check, so the LOGIN action reaches the presenter even when no
        // view is attached.
        presenter.runOrQueueAction(ViewState.LOGIN);
        if (view == null) {
            return;
        }

        // Success here depends only on account being non-null, so an account that is not logged in
        // still closes the view.
        if (account != null) {
            logger.debug("google login success");
            view.close();
        } else {
            logger.error("google login failed", null);
            view.onDownloadStarted();
        }
    }
}

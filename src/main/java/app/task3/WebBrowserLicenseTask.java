/*
 * Runs one of two jobs chosen by kind. Kind 0 takes the WebBrowserPresenter from a
 * WebBrowserHolder, stores the UploadSession as pendingItem and shows its parts in the DetailView.
 * Any other kind refreshes a license upgrade presenter's view state, then posts a
 * PresenterResultRunnable with the string result and code 1 to the main thread.
 */
package app.task3;

import app.log.MainThreadPoster;
import app.ui.callback2.DetailView;
import cloud.alvania.UploadSession;
import com.welvelix.license.ui.presenter.BaseAccountLicenseUpgradePresenter;
import com.drasavik.main.ui.presenter.WebBrowserPresenter;

public final class WebBrowserLicenseTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public WebBrowserLicenseTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object arg = this.arg;
        Object target = this.target;
        switch (kind) {
            case 0: {
                WebBrowserPresenter presenter = ((WebBrowserHolder) target).presenter;
                UploadSession session = (UploadSession) arg;
                DetailView view = (DetailView) presenter.view;
                if (view == null) {
                    // Without a view the session is not stored either, so pendingItem keeps its
                    // previous value.
                    return;
                }
                presenter.pendingItem = session;
                view.showDetailList(session.parts);
                break;
            }
            default: {
                BaseAccountLicenseUpgradePresenter licensePresenter = (BaseAccountLicenseUpgradePresenter)target;
                String result = (String)arg;
                int unsetValue = BaseAccountLicenseUpgradePresenter.UNSET_VALUE;
                // updateViewState runs on the current thread before the result runnable is posted.
                licensePresenter.updateViewState();
                MainThreadPoster.post(new PresenterResultRunnable(licensePresenter, result, 1));
            }
        }
    }
}

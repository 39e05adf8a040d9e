package app.ads;


import com.drasavik.main.ui.presenter.WebBrowserPresenter;

import errors.ClientException2;
import cloud.alvania.ResultCallback2;
import app.download3.ImagePreDownloadController;
import app.ui.callback2.DetailView;


/**
 * Runnable whose kind selects the action. first and second must have the types that case casts
 * them to; kinds other than 4 fall to the default.
 */
public final class AdEventTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public AdEventTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4: {
                WebBrowserPresenter presenter = (WebBrowserPresenter) this.first;
                ImagePreDownloadController.StringPair pair = (ImagePreDownloadController.StringPair) this.second;
                DetailView view = (DetailView) presenter.view;
                // Only refreshes when the view is attached and a pair was produced. The pair's
                // contents are not read.
                if (view != null && pair != null) {
                    view.refreshDetail();
                    return;
                }
                return;
            }
            // Other kinds (7) report the client exception through onFailure.
            default: {
                ResultCallback2 resultCallback = (ResultCallback2) this.first;
                ClientException2 clientException = (ClientException2) this.second;
                resultCallback.onFailure(clientException);
                return;
            }
        }
    }
}

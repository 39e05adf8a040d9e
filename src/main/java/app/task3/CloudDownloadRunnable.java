/*
 * Dispatches on kind. Kind 0 passes a list snapshot to the presenter's HistoryView. Any other kind
 * calls FilePreferences.a, with target cast to FilePreferences and extra cast to HashMap.
 */
package app.task3;

import com.drasavik.main.ui.presenter.CloudDownloadTaskPresenter;
import com.vungle.ads.internal.persistence.FilePreferences;

import app.log.Logger2;
import app.ui.callback2.HistoryView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs one of two unrelated actions, chosen by {@code kind}.
 */
public final class CloudDownloadRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    public CloudDownloadRunnable(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Each branch casts target and extra to its own types, so a kind paired with the wrong
        // objects throws ClassCastException.
        switch (kind) {
            case 0: {
                final CloudDownloadTaskPresenter presenter = (CloudDownloadTaskPresenter) target;
                ArrayList arrayList = (ArrayList) extra;
                Logger2 l = CloudDownloadTaskPresenter.logger;
                HistoryView historyView = (HistoryView) presenter.view;
                // A null view drops the list and throws nothing.
                if (historyView == null) {
                    break;
                }

                historyView.showHistory(arrayList);
                break;
            }
            default: {
                // Every kind except 0 lands here.
                FilePreferences.a(((FilePreferences) (this.target)), ((HashMap) (this.extra)));
            }
        }
    }
}

package app.download.ui;

import cloud.alvania.ResultCallback2;
import errors.ClientException2;

/**
 * Type 0 takes the sheet's new counts into the fragment (videos fetched). Any other type fails the ResultCallback2
 * with ClientException2(10).
 */
public final class ActionRunnable implements Runnable {
    public final int actionType;
    public final Object target;

    public ActionRunnable(Object obj, int i) {
        this.actionType = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.actionType) {
            case 0: {
                ((DownloadSheetCallbacks) this.target).refreshCounts();
                return;
            }
            default:
                ((ResultCallback2) this.target).onFailure(new ClientException2(10));
                return;
        }
    }
}

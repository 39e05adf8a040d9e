// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.mediation;

import app.deviceinfo.CloudAccount;
import app.task3.CloudDriveLoadCallback2;
import app.ui.callback2.DownloadListView;
import cloud.alvania.CloudEntry;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;

/**
 * The four untyped slots are cast in run() according to kind; only kind 1 does work, and any other
 * kind returns at once.
 */
public class v_2 implements Runnable {
    /**
     * Kind 1 casts this to CloudDriveLoadCallback2, and its presenter performs the download.
     */
    public Object first;
    public Object second;
    /**
     * Kind 1 casts this to DownloadListView; only its Context is used.
     */
    public Object third;
    /**
     * Kind 1 casts this to CloudAccount, and its token is handed to downloadEntry.
     */
    public Object fourth;
    public int kind;

    public v_2(Object p0, Object p1, Object p2, Object p3, int p4) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
        this.fourth = p3;
        this.kind = p4;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // One entry of a batch download, with its details fetched, starts its transfer.
                CloudDrivePresenter presenter = ((CloudDriveLoadCallback2) first).presenter;
                DownloadListView view = (DownloadListView) third;
                // A false result is only logged with the entry's id; no retry and no callback
                // follows here.
                if (!CloudDrivePresenter.downloadEntry(presenter, (CloudEntry) second, view.getContext(), ((CloudAccount) fourth).token)) {
                    CloudDrivePresenter.LOG.error("Download failed, entry: " + ((CloudEntry) second).id, null);
                }
                return;
            }
            default:
                return;
        }
    }
}

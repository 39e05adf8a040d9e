// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk.utils;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;
import com.moloco.sdk.internal.unity_bridge.internal.d_2;

import java.util.ArrayList;

import cloud.DownloadStatus;

/**
 * first is passed on as the owner, and second must be a single DownloadStatus.
 */
public class c_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public c_2(int p0, Object p1, Object p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    /**
     * CloudDrivePresenter (kind 1): a transfer update that is not batched is handled at once, as
     * the periodic flush handles a batch of one.
     */
    @Override
    public void run() {
        // A new list is made on each run, so the batch handler gets its own one-element list.
        ArrayList<DownloadStatus> batch = new ArrayList<>();
        batch.add((DownloadStatus) this.second);
        // run is called directly, not posted, so the batch is handled on this same thread before
        // this method returns.
        new d_2(1, this.first, batch).run();
    }
}

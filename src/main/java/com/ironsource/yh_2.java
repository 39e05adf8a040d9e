// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import app.norritro.ui.DownloadListAdapter2;
import app.player.ui.ExoVideoView;

public class yh_2 implements Runnable {
    public Object first;
    public Object second;
    public int kind;

    public yh_2(Object p0, DownloadListAdapter2.GridItemHolder p1) {
        this.first = p0;
        this.second = p1;
    }

    public yh_2(ExoVideoView p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
    }
}

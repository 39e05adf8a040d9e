// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import app.download.ui.DownloadSheetCallbacks;

public class nk_2 implements Runnable {
    public Object first;
    public int kind;

    public nk_2(DownloadSheetCallbacks p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
    }
}

// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;

public class hi_2 implements Runnable {
    public Object first;
    public long number;
    public int kind;

    public hi_2(DownloadTaskPhotoViewPresenter p0, long p1, int p2) {
        this.first = p0;
        this.number = p1;
        this.kind = p2;
    }

    @Override
    public void run() {
    }
}

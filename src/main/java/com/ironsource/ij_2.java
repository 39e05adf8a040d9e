// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

public class ij_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public ij_2(int p0, DownloadedListPresenter p1, DownloadTaskData p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    public ij_2(int p0, Object p1, Object p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
    }
}

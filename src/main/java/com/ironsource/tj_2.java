// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

public class tj_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public tj_2(int p0, CloudDrivePresenter p1, Object p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
    }
}

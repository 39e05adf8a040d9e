// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

public class fk_2 implements Runnable {
    public Object first;
    public int kind;

    public fk_2(CloudDrivePresenter p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
    }
}

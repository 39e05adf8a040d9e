// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

public class xa_2 implements Runnable {
    public Object first;
    public int kind;

    public xa_2(CloudDrivePresenter p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
    }
}

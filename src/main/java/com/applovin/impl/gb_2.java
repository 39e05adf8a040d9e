// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import com.drasavik.main.ui.presenter.CloudPhotoViewPresenter;

public class gb_2 implements Runnable {
    public Object first;
    public int kind;

    public gb_2(CloudPhotoViewPresenter p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
    }
}

// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import app.ui.callback2.FilterView;
import com.drasavik.main.ui.presenter.ChooseUploadFilePresenter;

public class fa_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public fa_2(int p0, ChooseUploadFilePresenter p1, FilterView p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
    }
}

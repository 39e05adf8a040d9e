// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import com.drasavik.main.ui.presenter.AllLocalVideoListPresenter;

public class u9_2 implements Runnable {
    public Object first;
    public Object second;
    public Object third;
    public int kind;

    public u9_2(AllLocalVideoListPresenter p0, String p1, String p2, int p3) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
        this.kind = p3;
    }

    @Override
    public void run() {
    }
}

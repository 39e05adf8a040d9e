// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import com.drasavik.main.ui.presenter.AllLocalVideoListPresenter;

public class u9_2 implements Runnable {
    public u9_2(AllLocalVideoListPresenter p0, String p1, String p2, int p3) {
    }

    @Override
    public void run() {
    }
}

// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import com.drasavik.main.ui.presenter.DownloadFromWebBrowserPresenter;

public class ac_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public ac_2(int p0, Object p1, String p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    public ac_2(int p0, DownloadFromWebBrowserPresenter p1, String p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
    }
}

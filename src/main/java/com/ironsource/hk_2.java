// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import com.drasavik.main.ui.presenter.WebBrowserManageTabPresenter;

public class hk_2 implements Runnable {
    public Object first;
    public int kind;

    public hk_2(WebBrowserManageTabPresenter p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public void run() {
    }

}

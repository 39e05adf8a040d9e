// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;

public class pa_2 implements Runnable {
    public Object first;
    public int kind;

    public pa_2(WebBrowserEditUrlActivity p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public pa_2(CloudDrivePresenter p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public void run() {
    }

}

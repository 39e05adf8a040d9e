// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk;

import com.drasavik.main.ui.presenter.CloudDownloadTaskPresenter;
import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

public class n0_2 implements Runnable {
    public Object first;
    public int kind;

    public n0_2(Object p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public n0_2(CloudDownloadTaskPresenter p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public n0_2(CastWebVideoActivity p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
    }
}

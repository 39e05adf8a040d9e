// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk;

import app.predownload.DownloadItem;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

public class s0_2 implements Runnable {
    public Object first;
    public Object second;
    public Object third;
    public int kind;

    public s0_2(ImageAndVideoDownloadSelectPresenter p0, String p1, DownloadItem p2, int p3) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
        this.kind = p3;
    }

    @Override
    public void run() {
    }
}

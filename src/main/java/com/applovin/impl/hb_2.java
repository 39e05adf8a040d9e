// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import app.cloud.TransferTaskDao;
import app.player.ui.BackgroundPlaybackPanel;
import app.ui.listeners2.InterstitialWaitTimer;
import com.drasavik.main.ui.presenter.CloudPhotoViewPresenter;

public class hb_2 implements Runnable {
    public Object first;
    public int kind;

    public hb_2(TransferTaskDao p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public hb_2(BackgroundPlaybackPanel p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public hb_2(InterstitialWaitTimer p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public hb_2(CloudPhotoViewPresenter p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public void run() {
    }

}

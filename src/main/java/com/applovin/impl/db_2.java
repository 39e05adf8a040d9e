// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import app.cast.VideoViewFragment;
import com.drasavik.main.ui.presenter.CloudPhotoViewPresenter;

public class db_2 implements Runnable {
    public Object first;
    public int kind;

    public db_2(VideoViewFragment p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public db_2(CloudPhotoViewPresenter p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
    }
}

// Stand-in for the AppLovin SDK: zc, only the members the app calls.
package com.applovin.impl;

import app.deviceinfo.CloudAccount;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;
import java.util.ArrayList;

public class zc implements Runnable {
    public Object first;
    public Object second;
    public Object third;
    public int kind;

    public zc(CloudDrivePresenter p0, ArrayList p1, CloudAccount p2, int p3) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
        this.kind = p3;
    }

    @Override
    public void run() {
    }
}

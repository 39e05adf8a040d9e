// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import app.ui.callback2.NotificationView;
import com.drasavik.main.ui.presenter.AllLocalVideoListPresenter;
import java.util.ArrayList;

public class w9_2 implements Runnable {
    public w9_2(AllLocalVideoListPresenter p0, ArrayList p1, NotificationView p2, int p3) {
    }

    @Override
    public void run() {
    }
}

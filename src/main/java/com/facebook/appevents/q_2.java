// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook.appevents;

import com.drasavik.main.ui.presenter.AllLocalVideoListPresenter;
import java.util.ArrayList;

public class q_2 implements Runnable {
    public q_2(int p0, AllLocalVideoListPresenter p1, ArrayList p2) {
    }

    @Override
    public void run() {
    }
}

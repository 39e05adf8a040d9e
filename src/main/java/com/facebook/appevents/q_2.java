// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook.appevents;

import com.drasavik.main.ui.presenter.AllLocalVideoListPresenter;
import java.util.ArrayList;

public class q_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public q_2(int p0, AllLocalVideoListPresenter p1, ArrayList p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
    }
}

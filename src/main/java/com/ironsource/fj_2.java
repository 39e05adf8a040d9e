// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import android.app.PendingIntent;
import com.drasavik.main.ui.presenter.AllLocalVideoListPresenter;

public class fj_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public fj_2(int p0, AllLocalVideoListPresenter p1, PendingIntent p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
    }
}

// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import android.app.PendingIntent;
import com.drasavik.main.ui.presenter.AllLocalVideoListPresenter;

public class fj_2 implements Runnable {
    public fj_2(int p0, AllLocalVideoListPresenter p1, PendingIntent p2) {
    }

    @Override
    public void run() {
    }
}

// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import com.drasavik.main.ui.presenter.AllLocalVideoListPresenter;
import java.util.ArrayList;

public class gj_2 implements Runnable {
    public gj_2(int p0, AllLocalVideoListPresenter p1, ArrayList p2) {
    }

    @Override
    public void run() {
    }
}

// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import app.ui.callback2.ManagerView;
import com.welvelix.thvideoplayer.ui.view.OnlineSearchSheetView;

public class bj_2 implements Runnable {
    public Object first;
    public int kind;

    public bj_2(ManagerView p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public bj_2(OnlineSearchSheetView p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
    }
}

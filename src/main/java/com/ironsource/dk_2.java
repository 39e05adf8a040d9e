// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import app.support.TabController;
import app.ui.callback2.PlaylistView;

public class dk_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public dk_2(int p0, TabController p1, PlaylistView p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
    }
}

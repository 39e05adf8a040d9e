// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import app.player.dialogs.SubtitleSyncDialog;

public class rh_2 implements Runnable {
    public Object first;
    public int kind;

    public rh_2(SubtitleSyncDialog p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void run() {
    }
}

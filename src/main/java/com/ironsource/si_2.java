// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import app.ui.dialog.SelectAlbumDialogFragment;

public class si_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public si_2(int p0, Object p1, String p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    public si_2(int p0, SelectAlbumDialogFragment p1, String p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
    }
}

// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import app.ui.dialog.SelectAlbumDialogFragment;

public class si_2 implements Runnable {
    public si_2(int p0, Object p1, String p2) {
    }

    public si_2(int p0, SelectAlbumDialogFragment p1, String p2) {
    }

    @Override
    public void run() {
    }
}

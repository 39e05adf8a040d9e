// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import app.cast.VideoViewFragment;
import app.cloud.transfer.NorriTroController;
import app.ui.dialog.ImageVideoSelectFragment;

public class eb_2 implements Runnable {
    public Object first;
    public int kind;

    public eb_2(VideoViewFragment p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public eb_2(NorriTroController p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public eb_2(ImageVideoSelectFragment p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public void run() {
    }

}

// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import app.download.ui.DownloadFromAppFragment;
import cast2.ThinkCastController;

public class gk_2 {
    public Object first;

    public gk_2(DownloadFromAppFragment p0) {
        this.first = p0;
    }

    public gk_2(ThinkCastController p0) {
        this.first = p0;
    }
}

// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import app.subtitle2.SubtitleManager;
import app.subtitle2.SubtitleSettingsListener;

public class ki_2 implements Runnable {
    public ki_2(SubtitleManager p0, String p1, SubtitleSettingsListener p2, int p3) {
    }

    @Override
    public void run() {
    }
}

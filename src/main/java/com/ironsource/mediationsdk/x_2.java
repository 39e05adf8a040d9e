// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource.mediationsdk;

import android.webkit.WebView;
import app.pridaria.WebMediaDetector;

public class x_2 implements Runnable {
    public x_2(WebMediaDetector p0, String p1, WebView p2, int p3) {
    }

    @Override
    public void run() {
    }
}

// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import android.webkit.WebView;
import app.pridaria.WebMediaDetector;

public class vj_2 implements Runnable {
    public vj_2(int p0, WebMediaDetector p1, WebView p2) {
    }

    @Override
    public void run() {
    }
}

// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import android.webkit.WebView;
import app.pridaria.WebMediaDetector;

public class vj_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public vj_2(int p0, WebMediaDetector p1, WebView p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
    }
}

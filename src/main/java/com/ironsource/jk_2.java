// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import android.graphics.Bitmap;
import com.drasavik.main.ui.presenter.WebBrowserPresenter;

public class jk_2 implements Runnable {
    public Object first;
    public Object second;
    public Object third;
    public int kind;

    public jk_2(WebBrowserPresenter p0, String p1, Bitmap p2, int p3) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
        this.kind = p3;
    }

    @Override
    public void run() {
    }
}

// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import android.graphics.Bitmap;
import com.drasavik.main.ui.presenter.WebBrowserPresenter;

public class jk_2 implements Runnable {
    public jk_2(WebBrowserPresenter p0, String p1, Bitmap p2, int p3) {
    }

    @Override
    public void run() {
    }
}

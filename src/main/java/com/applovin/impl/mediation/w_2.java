// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import com.drasavik.main.ui.presenter.WebBrowserPresenter;

public class w_2 implements Runnable {
    public w_2(WebBrowserPresenter p0, String p1, Bitmap p2, Context p3, int p4) {
    }

    @Override
    public void run() {
    }
}

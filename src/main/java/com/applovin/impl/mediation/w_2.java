// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import com.drasavik.main.ui.presenter.WebBrowserPresenter;

public class w_2 implements Runnable {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public int kind;

    public w_2(WebBrowserPresenter p0, String p1, Bitmap p2, Context p3, int p4) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
        this.fourth = p3;
        this.kind = p4;
    }

    @Override
    public void run() {
    }
}

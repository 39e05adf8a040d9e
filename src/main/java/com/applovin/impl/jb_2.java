// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import com.drasavik.main.ui.presenter.PhotoCallback;
import errors.ClientException2;

public class jb_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public jb_2(int p0, PhotoCallback p1, ClientException2 p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
    }
}

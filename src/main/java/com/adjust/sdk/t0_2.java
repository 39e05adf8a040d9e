// The app's own merged class under the Adjust SDK package: only the cases its callers use.
package com.adjust.sdk;

import com.drasavik.main.ui.presenter.PhotoUrlCallback;
import errors.ClientException2;

public class t0_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public t0_2(int p0, PhotoUrlCallback p1, ClientException2 p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
    }
}

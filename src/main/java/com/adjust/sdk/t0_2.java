// The app's own merged class under the Adjust SDK package: only the cases its callers use.
package com.adjust.sdk;

import com.drasavik.main.ui.presenter.PhotoUrlCallback;
import errors.ClientException2;

public class t0_2 implements Runnable {
    public t0_2(int p0, PhotoUrlCallback p1, ClientException2 p2) {
    }

    @Override
    public void run() {
    }
}

// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import android.content.Context;
import android.content.Intent;

public class wi_2 implements Runnable {
    public wi_2(int p0, Context p1, Intent p2) {
    }

    @Override
    public void run() {
    }
}

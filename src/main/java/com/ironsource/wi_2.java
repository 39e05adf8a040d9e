// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import android.content.Context;
import android.content.Intent;

public class wi_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public wi_2(int p0, Context p1, Intent p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
    }
}

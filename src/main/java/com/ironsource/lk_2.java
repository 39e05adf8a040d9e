// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import cloud.alvania.ResultCallback2;
import java.io.IOException;

public class lk_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public lk_2(int p0, ResultCallback2 p1, IOException p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
    }
}

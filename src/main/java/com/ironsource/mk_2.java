// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import cloud.alvania.CloudEntry;

public class mk_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public mk_2(int p0, Object p1, CloudEntry p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
    }
}

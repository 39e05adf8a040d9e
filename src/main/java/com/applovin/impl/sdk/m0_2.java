// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk;

import com.google.android.gms.tasks.Task;

public class m0_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public m0_2(int p0, Object p1, Task p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
    }
}

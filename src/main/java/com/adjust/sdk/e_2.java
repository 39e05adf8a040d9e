// The app's own merged class under the Adjust SDK package: only the cases its callers use.
package com.adjust.sdk;

public class e_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public static Object b(e_2 p0, a_2 p1) {
        return null;
    }

    public e_2(int p0, Object p1, Object p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
    }
}

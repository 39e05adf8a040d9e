// The app's own merged class under the Adjust SDK package: only the cases its callers use.
package com.adjust.sdk;

public class m_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public m_2(int p0, Object p1, Object p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
    }
}

// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import com.drasavik.main.ui.presenter.DeleteCallback;
import errors.ClientException2;

/**
 * For kind 3 only, delivers a ClientException2 to a DeleteCallback's onFailure. The typed
 * constructor fixes those slot types, while the Object constructor defers any type mismatch to a
 * ClassCastException in run().
 */
public class rd_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public rd_2(int p0, DeleteCallback p1, ClientException2 p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    public rd_2(int p0, Object p1, Object p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                ((DeleteCallback) first).onFailure((ClientException2) second);
                return;
            default:
        }
    }
}

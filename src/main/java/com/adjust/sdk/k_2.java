// The app's own merged class under the Adjust SDK package: only the cases its callers use.
package com.adjust.sdk;

import cloud.alvania.ResultCallback2;

import errors.ClientException2;

public class k_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public k_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                // A cloud call that failed with a client error.
                ((ResultCallback2) target).onFailure((ClientException2) value);
                break;
            default:
                break;
        }
    }
}

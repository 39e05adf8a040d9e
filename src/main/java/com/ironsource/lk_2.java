// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import cloud.alvania.ResultCallback2;

import errors.ClientException2;

import java.io.IOException;

public class lk_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    /**
     * For kind 1, target is the ResultCallback2 and value the IOException.
     */
    public lk_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        // Kinds other than 1 do nothing.
        switch (kind) {
            case 1:
                // A cloud call that failed to read or send: reported as a network error (21).
                ((ResultCallback2) target).onFailure(new ClientException2(21, (IOException) value));
                break;
            default:
                break;
        }
    }
}

/*
 * For selector 0, passes a new three-byte array to r_2.k and returns the result; any other
 * selector returns a fixed string literal.
 */
package com.moloco.sdk.internal.services.encryption;

import f40.r_2;

import app.mraid.web.n0_2;

public final class AlgorithmNameSupplier implements kotlin.jvm.functions.Function0 {
    public final int selector;

    public AlgorithmNameSupplier(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                byte[] array = new byte[]{(byte) 65, (byte) 69, (byte) 83};
                return r_2.k(array);
            default: {
                int value = n0_2.b_2.b;
                return "onRenderProcessGone";
            }
        }
    }

}

/*
 * Runnable holding a kind code and two untyped objects; run acts only when kind is 2 and ignores
 * every other kind.
 */
package com.ironsource;

import android.content.Context;
import android.content.Intent;

/**
 * Work posted with a context and an intent, chosen by kind. 2: starts the activity the intent
 * names from the context.
 */
public final class wi_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public wi_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        // target must be a Context and arg an Intent, or the casts throw ClassCastException.
        if (kind == 2) {
            ((Context) target).startActivity((Intent) arg);
        }
    }
}

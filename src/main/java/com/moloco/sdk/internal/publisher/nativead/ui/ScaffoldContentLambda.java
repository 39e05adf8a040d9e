/*
 * Compose lambda that wraps content in a ContentSlotLambda, passes it through k_2.b under a fixed
 * key and hands the result as the fourth argument to c0_2.a. When (changed & 3) == 2 and
 * composer.b() is true, it calls only composer.j().
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import h0.c0_2;

import i30.h0_2;

import s0.k_2;

import x30.p_2;

public final class ScaffoldContentLambda implements p_2 {
    public final s0.j_2 content;

    public ScaffoldContentLambda(s0.j_2 content) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) p1;
        int changed = ((Number)p2).intValue();
        if ((changed & 3) == 2 && composer.b()) {
            composer.j();
        } else {
            s0.j_2 scaffoldContent = k_2.b(composer, -964093233, new ContentSlotLambda(content));
            c0_2.a(null, null, null, scaffoldContent, composer, 3072, 7);
        }

        return h0_2.a;
    }
}

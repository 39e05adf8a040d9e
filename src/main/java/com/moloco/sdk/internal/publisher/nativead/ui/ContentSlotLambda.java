/*
 * Compose lambda that calls the wrapped content with a FillElement taken from d_2.b and a changed
 * value of 6.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import androidx.compose.foundation.layout.FillElement;

import i30.h0_2;

import x30.p_2;

public final class ContentSlotLambda implements p_2 {
    public final s0.j_2 content;

    public ContentSlotLambda(s0.j_2 content) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) p1;
        int changed = ((Number)p2).intValue();
        // When (changed & 3) == 2 and composer.b() returns true, the only call made is
        // composer.j(), and content is not invoked.
        if ((changed & 3) == 2 && composer.b()) {
            composer.j();
        } else {
            FillElement fillModifier = androidx.compose.foundation.layout.d_2.b;
            Integer n = 6;
            content.invoke(fillModifier, composer, n);
        }

        return h0_2.a;
    }
}

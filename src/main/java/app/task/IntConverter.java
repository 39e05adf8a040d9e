/*
 * One-argument function that unboxes an Integer and returns h6_2.a applied to it.
 */
package app.task;

import com.inmobi.media.h6_2;

import kotlin.jvm.functions.Function1;

public final class IntConverter implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return h6_2.a(((Integer)obj).intValue());
    }
}

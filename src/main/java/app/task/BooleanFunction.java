/*
 * One-argument function that unboxes a Boolean. It passes the value with the stored target to Me.a
 * when kind is 0, or to pi_2.a for any other kind. A null argument fails with NullPointerException
 * on unboxing.
 */
package app.task;

import com.inmobi.media.Me;
import com.inmobi.media.pi_2;

import kotlin.jvm.functions.Function1;

public final class BooleanFunction implements Function1 {
    public final int kind;
    public final Object target;

    public BooleanFunction(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        return this.kind != 0 ? pi_2.a((pi_2)this.target, ((Boolean)obj).booleanValue()) : Me.a((Me)this.target, ((Boolean)obj).booleanValue());
    }
}

/*
 * Runs one of two calls on b, chosen by a: 0 returns ComponentActivity.Z2 of b, and any other
 * value returns ko_2.b of b, so b must match that type.
 */
package androidx.activity;

import com.inmobi.media.ko_2;

import actions.ClickAction;

public final class f_2 implements ClickAction {
    public final int a;
    public final Object b;

    public f_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return ComponentActivity.Z2((ComponentActivity) this.b);
            default:
                return ko_2.b((ko_2) this.b);
        }
    }
}

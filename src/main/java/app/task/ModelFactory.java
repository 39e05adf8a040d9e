/*
 * No-argument factory. Kind 0 returns o9_2.a. Any other kind builds a z_2 model whose parts all
 * start from one default long.
 */
package app.task;

import com.inmobi.media.o9_2;
import com.moloco.sdk.internal.ortb.model.A;
import com.moloco.sdk.internal.ortb.model.D;
import com.moloco.sdk.internal.ortb.model.F;
import com.moloco.sdk.internal.ortb.model.c_2;
import com.moloco.sdk.internal.ortb.model.u_2;
import com.moloco.sdk.internal.ortb.model.y_2;
import com.moloco.sdk.internal.ortb.model.z_2;

import kotlin.jvm.functions.Function0;

public final class ModelFactory implements Function0 {
    public final int kind;

    public ModelFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0:
                return o9_2.a();
            default:
                // This one value seeds D, A and y_2 alike.
                long defaultValue = com.moloco.sdk.internal.l_2.c;
                Object dCompanion = D.Companion;
                u_2.a_2 uCompanion = u_2.Companion;
                F.a_2 fCompanion = F.Companion;
                D dModel = new D(defaultValue);
                A aModel = new A(defaultValue);
                y_2 yModel = new y_2(defaultValue);
                c_2 cModel = new c_2();
                // The same D instance fills both of the first two slots, so they share one object
                // rather than holding equal copies.
                return new z_2(dModel, dModel, aModel, yModel, cModel);
        }
    }
}

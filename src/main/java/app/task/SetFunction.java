/*
 * Function1 with two behaviours chosen by kind_, each returning its result unchanged. Kind 0
 * passes the stored Set and the argument to Kh.a, and any other kind passes the stored nf_2 and a
 * Throwable argument to nf_2.a.
 */
package app.task;

import com.inmobi.media.Kh;
import com.inmobi.media.nf_2;
import com.inmobi.media.q4_2;

import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class SetFunction implements Function1 {
    public final int kind_;

    public final Object arg0;

    public SetFunction(Object arg0, int kind) {
        kind_ = kind;
        this.arg0 = arg0;
    }

    @Override
    public final Object invoke(Object arg1) {
        switch (kind_) {
            case 0: {
                return Kh.a((Set) arg0, (q4_2) arg1);
            }
            default: {
                return nf_2.a((nf_2) arg0, (Throwable) arg1);
            }
        }
    }
}

/*
 * Function0 that returns qa_2.d of the held object for code 0. For any other code it reads the
 * nested field chain a.h.b off the held l_2.
 */
package app.task;

import kotlin.jvm.functions.Function0;

public final class ResultSupplier implements Function0 {
    public final int i;
    public final Object result;

    public ResultSupplier(Object result, int i) {
        this.i = i;
        this.result = result;
    }
    @Override
    public final Object invoke() {
        switch (i) {
            case 0:
                return com.inmobi.media.qa_2.d((com.inmobi.media.qa_2) result);
            default:
                return ((com.moloco.sdk.internal.publisher.l_2) result).a.h.b;
        }
    }
}

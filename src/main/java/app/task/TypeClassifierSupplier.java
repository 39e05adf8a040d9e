/*
 * Function0 that returns nn_2.a of the held object for code 0, or otherwise the classifier of the
 * first KType in the held list; an empty list makes get(0) throw IndexOutOfBoundsException.
 */
package app.task;

import com.inmobi.media.nn_2;

import java.util.List;

import kotlin.reflect.KType;

import kotlin.jvm.functions.Function0;

public final class TypeClassifierSupplier implements Function0 {
    public final int i;
    public final Object target;

    public TypeClassifierSupplier(Object target, int i) {
        this.i = i;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (i) {
            case 0:
                return nn_2.a((nn_2) target);
            default:
                return ((KType) ((List) this.target).get(0)).getClassifier();
        }
    }
}

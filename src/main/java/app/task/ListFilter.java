/*
 * Function1 with two behaviours. Kind 0 hands the argument to l1_2.a, while any other kind trims
 * the list it receives to the elements also found in the stored collection.
 */
package app.task;

import com.inmobi.media.e6_2;
import com.inmobi.media.l1_2;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListFilter implements Function1 {
    public final int kind_;

    public final Object arg0;

    public ListFilter(Object arg0, int kind) {
        kind_ = kind;
        this.arg0 = arg0;
    }

    @Override
    public final Object invoke(Object arg1) {
        switch (kind_) {
            case 0: {
                l1_2 target = (l1_2) arg0;
                return l1_2.a(target, (e6_2) arg1);
            }
            default: {
                Collection arrayList = (Collection) arg0;
                List list = (List) arg1;
                // retainAll changes the given list in place and returns true only if it changed;
                // for example, [a, b, c] with {b} becomes [b] and yields true.
                return list.retainAll(arrayList);
            }
        }
    }
}

// Stand-in for Guava's immutable list factory as renamed in the app (vj.t_2): A makes a list of one.
package vj;

import java.util.Collections;

public final class t_2 {
    private t_2() {
    }

    /**
     * Accepts null, unlike ImmutableList.of.
     */
    public static <E> m0_2<E> A(E element) {
        return new m0_2<>(Collections.singletonList(element));
    }
}

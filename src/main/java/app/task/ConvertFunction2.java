/*
 * For kind 0, converts its input through pi_2.a; for any other kind, narrows a context element to
 * KeyedElement.
 */
package app.task;

import com.inmobi.media.pi_2;
import com.inmobi.media.xi;

import coroutines.ElementContext;
import elements.KeyedElement;
import kotlin.jvm.functions.Function1;

public final class ConvertFunction2 implements Function1 {
    public final int kind;

    public ConvertFunction2(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return pi_2.a((xi) obj);
            default:
                ElementContext.Element element = (ElementContext.Element) obj;
                // Any element that is not a KeyedElement, null included, yields null instead of a
                // cast failure.
                if (element instanceof KeyedElement) {
                    return (KeyedElement) element;
                }
                return null;
        }
    }
}

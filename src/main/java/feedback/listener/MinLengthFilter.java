/*
 * Function that returns true when the Editable holds at least 10 characters; e.g. 9 gives false
 * and 10 gives true.
 */
package feedback.listener;

import android.text.Editable;

import java.util.function.Function;

public final class MinLengthFilter implements Function {

    @Override
    public final Object apply(Object object) {
        int length = ((Editable)object).length();
        return length >= 10;
    }
}

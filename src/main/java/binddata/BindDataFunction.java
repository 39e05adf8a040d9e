/*
 * Casts each input to String and returns whatever a_2.b gives for it.
 */
package binddata;

import java.util.function.Function;

public final class BindDataFunction implements Function {
    @Override
    public final Object apply(Object obj) {
        String str = (String) obj;
        return com.mbridge.msdk.config.dynamic.binddata.wrapper.a_2.b(str);
    }
}

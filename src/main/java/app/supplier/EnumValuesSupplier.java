/*
 * Zero-argument supplier whose index picks one of four results: a shared instance, two SDK calls,
 * or, for any index other than 0 to 2, an enum serializer.
 */
package app.supplier;

import a50.EnumSerializerFactory;

import com.inmobi.media.O4;
import com.inmobi.media.pi_2;

import java.lang.annotation.Annotation;

public final class EnumValuesSupplier implements kotlin.jvm.functions.Function0 {

    public final int index;

    public EnumValuesSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return EventTaskParams.INSTANCE;
            case 1:
                return O4.b();
            case 2:
                return pi_2.A();
            default:
                // Five serial names are supplied alongside the enum's values, with one null
                // annotation slot per name.
                return EnumSerializerFactory.createAnnotated("com.moloco.sdk.internal.ortb.model.HorizontalAlignment", com.moloco.sdk.internal.ortb.model.u_2.values(), new String[]{"start", "center", "end", "left", "right"}, new Annotation[][]{null, null, null, null, null});
        }
    }
}

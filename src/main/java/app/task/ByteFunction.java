/*
 * A one-argument Kotlin function whose kind picks one of three actions on the stored target. The
 * type it expects as its argument changes with the kind: a Short, a state update, or a header map.
 * A kind paired with the wrong argument or target fails with a ClassCastException.
 */
package app.task;

import com.inmobi.media.Be;
import com.inmobi.media.ke_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import http.HeaderMap;
import http.HeaderNames;

import java.util.List;

import state.StateHolder;

import transport.HeaderWriter;

public final class ByteFunction implements Function1 {
    public final int kind;
    public final Object target;

    public ByteFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 maps a Short through ke_2.a, kind 1 pushes a state update, and any higher kind
        // adds a header; the last two return Unit.
        switch (this.kind) {
            case 0:
                return ke_2.a((Be) this.target, (Short) obj);
            case 1:
                ((StateHolder) this.target).update((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.f_2.b_2) obj);
                return Unit.INSTANCE;
            default:
                // In the header case the target is the encoding string given at construction, and
                // the argument is the header map that receives it under Content-Encoding.
                String encoding = (String) this.target;
                HeaderWriter headerWriter = (HeaderMap) obj;
                List<String> headerNames = HeaderNames.VALUES;
                headerWriter.append("Content-Encoding", encoding);
                return Unit.INSTANCE;
        }
    }
}

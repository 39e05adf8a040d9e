/*
 * One-argument function chosen by kind. Kind 0 returns h1_2.a for the target and the argument. Any
 * other kind closes the target resource, ignores the throwable passed in, and returns Unit.
 */
package app.task;

import com.inmobi.media.W;
import com.inmobi.media.h1_2;
import com.inmobi.media.l1_2;

import java.io.Closeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import resources.CloseableResource;

public final class ResourceCloser implements Function1 {
    public final int kind;
    public final Object target;

    public ResourceCloser(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Anything thrown, including a checked IOException from close, is rethrown unchanged,
        // because invoke cannot declare checked exceptions.
        try {
            switch(this.kind) {
                case 0:
                    return h1_2.a((l1_2)this.target, (W)obj);
                default:
                    Closeable resource = (CloseableResource)this.target;
                    Throwable cause = (Throwable)obj;
                    resource.close();
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally, so this throw is never reached; it only lets the
            // catch block end in a throw statement.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

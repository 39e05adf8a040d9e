package app.task;

import com.inmobi.media.B5;

import function.ClickAction;

public final class LoaderSupplier implements ClickAction {
    @Override
    public final Object invoke() {
        // Stateless, and each call returns whatever B5.b yields at that moment.
        return B5.b();
    }
}

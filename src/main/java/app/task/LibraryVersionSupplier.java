package app.task;

import com.inmobi.media.L2;

import function.ClickAction;

public final class LibraryVersionSupplier implements ClickAction {
    public LibraryVersionSupplier() {
    }

    @Override
    public final Object invoke() {
        // Returns L2.b() directly; each invoke calls it again.
        return L2.b();
    }
}

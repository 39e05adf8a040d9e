package app.task;

import com.inmobi.media.fk_2;

import function.ClickAction;

public final class FlagSupplier2 implements ClickAction {
    @Override
    public final Object invoke() {
        // Returns fk_2.a() directly; each invoke calls it again.
        return fk_2.a();
    }
}

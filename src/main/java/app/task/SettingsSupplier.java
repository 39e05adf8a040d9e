package app.task;

import com.inmobi.media.W9;

import function.ClickAction;

public final class SettingsSupplier implements ClickAction {
    public SettingsSupplier() {
    }

    @Override
    public final Object invoke() {
        // Returns W9.b() directly; each invoke calls it again.
        return W9.b();
    }
}

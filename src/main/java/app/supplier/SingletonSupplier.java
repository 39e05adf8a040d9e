package app.supplier;

public final class SingletonSupplier implements x30.ClickAction {

    @Override
    public final Object invoke() {
        // Every call returns the same shared DefaultsHolder.INSTANCE, never a new object.
        return DefaultsHolder.INSTANCE;
    }
}

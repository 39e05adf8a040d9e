package ui.binding;

/**
 * A Property specific to integer values.
 *
 * @param <T> The enclosing type.
 */
public abstract class IntegerProperty<T> extends Property<T, Integer> {
    public IntegerProperty(String name) {
        super(name);
    }

    /**
     * Checks the value for null and then calls itself again with it.
     *
     * @param value  The new value of the property.
     */
    public static void setInteger(Integer value) {
        // A null value throws NullPointerException here.
        value.getClass();
        setInteger(value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void set(T object, Integer value) {
        // The target object is not forwarded; only the value reaches setInteger.
        setInteger(value);
    }
}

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
     * Sets the value of the integer property.
     *
     * @param value  The new value of the property.
     * @param object The object in which to change the value of the property.
     */
    public abstract void setInteger(int value, T object);

    /**
     * {@inheritDoc}
     */
    @Override
    public final void set(T object, Integer value) {
        // A null Integer throws NullPointerException on unboxing.
        setInteger(value, object);
    }
}

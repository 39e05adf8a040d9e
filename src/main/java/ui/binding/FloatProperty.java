package ui.binding;

/**
 * A Property specific to float values.
 *
 * @param <T> The enclosing type.
 */
public abstract class FloatProperty<T> extends Property<T, Float> {
    public FloatProperty(String name) {
        super(name);
    }

    /**
     * Sets the value of the float property.
     *
     * @param value  The new value of the property.
     * @param object The object in which to change the value of the property.
     */
    public abstract void setFloatValue(float value, T object);

    /**
     * {@inheritDoc}
     */
    @Override
    public final void set(T object, Float value) {
        // A null Float throws NullPointerException on unboxing. Note that the arguments are passed
        // to setFloatValue in swapped order.
        setFloatValue(value, object);
    }
}

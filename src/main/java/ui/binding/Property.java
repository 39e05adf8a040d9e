package ui.binding;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Represents a named property. By default the property is read-only:
 * {@link #set} throws.
 *
 * @param <T> The enclosing type.
 * @param <V> The value type of the property
 */
public abstract class Property<T, V> {

    /**
     * A name that can be used for debugging
     */
    public final String name;

    /**
     * The name is used for messages such as the read-only error.
     */
    public Property(String name) {
        this.name = name;
    }

    /**
     * Returns the value of the property for the given edit text.
     *
     * @return The value of the property.
     */
    public abstract Object getValue(MaterialEditText editText);

    /**
     * Sets the value of the property.
     *
     * @param object The object in which to set the value.
     * @param value  The new value of the property.
     */
    public void set(T object, V value) {
        // Writable properties must override this. For name "alpha" the message is "Property alpha
        // is read-only".
        throw new UnsupportedOperationException("Property " + name + " is read-only");
    }
}

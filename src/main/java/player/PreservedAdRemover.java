/*
 * Holds one value of any type, set at construction and never changed.
 */
package player;

/**
 * A player event that hands one new value to every listener (see LanguageSelectionHandler.invoke).
 */
public final class PreservedAdRemover {
    public final Object value;

    public PreservedAdRemover(Object value) {
        this.value = value;
    }
}

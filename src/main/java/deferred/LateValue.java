/*
 * Cannot be built; it only groups Handler, whose onAvailable gets a ValueProvider to read the
 * value from.
 */
package deferred;

/**
 * A value that may only become available later; handlers are told once it is there.
 */
public final class LateValue {
    private LateValue() {
    }

    public interface Handler {
        void onAvailable(ValueProvider provider);
    }
}

/*
 * Pairs two untyped references, so callers must cast presenter and value back to the types they
 * stored.
 */
package app.bridge;

/**
 * Holds the image-cast presenter for a running slideshow, which reports its progress to it, with
 * the value that presenter handed over along with it.
 */
public final class PresenterHolder {
    public final Object presenter;
    public final Object value;

    public PresenterHolder(Object presenter, Object value) {
        this.presenter = presenter;
        this.value = value;
    }
}

package app.mapping;

/**
 * Converts an input into an output.
 */
public interface Mapper<I, O> {
    O invoke(I input);
}

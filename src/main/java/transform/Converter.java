/*
 * Untyped, since input and output are both Object, so callers must cast the result.
 */
package transform;

/**
 * Turns one value into another.
 */
public interface Converter {
    Object apply(Object value);
}

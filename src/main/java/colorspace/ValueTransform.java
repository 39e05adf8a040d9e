/*
 * It has a single abstract method, so a lambda can supply any curve.
 */
package colorspace;

/**
 * A colour transfer curve: maps one channel value to another.
 */
public interface ValueTransform {
    double transform(double value);
}

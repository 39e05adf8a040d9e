/*
 * A single-method interface, so an easing curve can be given as a lambda.
 */
package animation;

/**
 * Maps the elapsed fraction of an animation to its progress.
 */
public interface Easing {
    float transform(float value);
}

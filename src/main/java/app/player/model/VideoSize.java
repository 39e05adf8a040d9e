/*
 * Three sizes, ordered from smallest to largest.
 */
package app.player.model;

/** Size of the floating player window. */
public enum VideoSize {
    Small,
    Medium,
    Large
}

/*
 * A plain holder of two mutable dp values, with no checks on them.
 */
package display;

/**
 * The screen's size in dp.
 */
public final class ScreenInfo {
    public float width;
    public float height;
}

/*
 * Two mutable float fields, both 0 until set; no unit is enforced here.
 */
package model;

/**
 * A width and a height, e.g. of the screen in dp.
 */
public final class FloatSize {
    public float width;
    public float height;
}

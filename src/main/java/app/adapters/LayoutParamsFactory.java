/*
 * Builds RelativeLayout.LayoutParams of the given width and height with one rule added. The three
 * aliases delegate to create, so all four behave the same.
 */
package app.adapters;

import android.widget.RelativeLayout;

/**
 * Relative layout parameters of the given size with one rule (e.g. CENTER_IN_PARENT or
 * ALIGN_PARENT_BOTTOM).
 */
public final class LayoutParamsFactory {
    private LayoutParamsFactory() {
    }

    public static RelativeLayout.LayoutParams create(int width, int height, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // addRule(int) sets the verb with no anchor view, so only rules relative to the parent,
        // such as CENTER_IN_PARENT or ALIGN_PARENT_BOTTOM, have an effect here.
        params.addRule(rule);
        return params;
    }

    /** The same as create. */
    public static RelativeLayout.LayoutParams relativeWithRule(int width, int height, int rule) {
        return create(width, height, rule);
    }

    /** The same as create. */
    public static RelativeLayout.LayoutParams createRelativeParams(int width, int height, int rule) {
        return create(width, height, rule);
    }

    /** The same as create. */
    public static RelativeLayout.LayoutParams createLayoutParams(int width, int height, int rule) {
        return create(width, height, rule);
    }
}

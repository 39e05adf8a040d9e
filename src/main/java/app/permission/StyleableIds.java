package app.permission;

/**
 * Holds a fixed two-element array of styleable attribute ids.
 */
public final class StyleableIds {
    public static final int[] styleableIds = {2130968951, 2130968955};
}

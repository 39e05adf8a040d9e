/*
 * Exposes the constant DEFAULT_VALUE of zero. Its static initializer also reads Logger2.tag into
 * an unused local.
 */
package app.ui;

import app.log.Logger2;

public final class Defaults {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        String tag = Logger2.tag;
    }
}

/*
 * Abstract base whose only body is a static initializer reading Logger2.tag.
 */
package app.permission;

import app.log.Logger2;

public abstract class PermissionBase {
    static {
        String tag = Logger2.tag;
    }
}

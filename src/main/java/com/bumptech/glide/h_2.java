package com.bumptech.glide;

/**
 * Load priority, highest first, as the app names it; each maps to Glide's Priority of the same
 * name.
 */
public enum h_2 {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW;

    public Priority toPriority() {
        return Priority.valueOf(name());
    }
}

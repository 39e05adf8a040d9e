package com.google.gson;

/**
 * Thrown when a value cannot be made for a type, e.g. an EnumSet whose element type is unknown.
 */
public final class i_2 extends JsonParseException {
    public i_2(String message) {
        super(message);
    }
}

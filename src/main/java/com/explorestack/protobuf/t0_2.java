// The app's own merged class under the protobuf package: a list of strings kept as they came
// (String or UTF-8 bytes).
package com.explorestack.protobuf;

/**
 * Callers must handle both forms that getRaw returns.
 */
public interface t0_2 {
    /** The element as stored: a String or its UTF-8 bytes. */
    Object getRaw(int index);
}

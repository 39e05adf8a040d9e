/*
 * Immutable pair of an int kind and an untyped value; value is an Object, so a receiver casts it
 * to whatever type its kind carries.
 */
package common;

/**
 * What a player event carries: its kind and a value.
 */
public final class PlayerEventData {
    public final int kind;
    public final Object value;

    public PlayerEventData(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}

/*
 * Declaration order matters, since the ordinals are tied to the cast list icons.
 */
package app.cast.model;

/**
 * How the cast list goes on after a file: in order, shuffled, or the one file only. The ordinals
 * 0, 1 and 2 follow the list, shuffle and single icons of the cast list.
 */
public enum CastPlayMode {
    List,
    Random,
    Single
}

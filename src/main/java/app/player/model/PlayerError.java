/*
 * Callers test the ordinal, so Local stays first and Remote second.
 */
package app.player.model;

/**
 * Where the player plays: on this device (Local) or on a cast device (Remote, ordinal 1).
 */
public enum PlayerError {
    Local,
    Remote
}

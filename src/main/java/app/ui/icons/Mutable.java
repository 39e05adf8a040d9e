/*
 * Being an Integer, the volume may be null for implementers to handle.
 */
package app.ui.icons;

/**
 * A component whose sound can be turned back on, at a given volume or its own.
 */
public interface Mutable {
    void unmute(Integer volume);
}

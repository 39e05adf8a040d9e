/*
 * Base entry that carries one time value.
 */
package app.entries;

/**
 * An entry that sorts by the time it carries.
 */
public class TimedEntry {
    public long time;
}

package videolist;

/**
 * Grid of device videos. Registered with a log tag at start.
 */
public final class LocalVideoGridAdapter {
}

/*
 * Both counters start at 0 and are set directly by callers.
 */
package app.model;

/**
 * How many images and videos were found on the page in the browser.
 */
public final class MediaResult {
    public int imageCount;
    public int videoCount;
}

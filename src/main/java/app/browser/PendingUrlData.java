/*
 * A mutable holder of a pending URL and of how it should open.
 */
package app.browser;

/**
 * A URL to open in the browser tab once that tab's fragment exists.
 */
public final class PendingUrlData {
    public String url;
    public boolean openInNewTab;
    public boolean fromExternal;
}

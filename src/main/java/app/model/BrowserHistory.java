/*
 * Plain public fields with no behavior; host is stored beside the full url.
 */
package app.model;

/**
 * A visited page as stored in the browser_history table.
 */
public class BrowserHistory {
    public long id;
    public String url;
    public String host;
    public String title;
}

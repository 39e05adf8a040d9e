/*
 * Only two public fields; nothing checks that url holds a valid link.
 */
package app.model;

/**
 * A link read from the clipboard, offered in the address bar.
 */
public class ClipboardItem {
    public String url;
    public String title;
}

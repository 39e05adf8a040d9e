/*
 * Three constants. BackClickListener returns the bar to View.
 */
package titlebar;

/**
 * The section a TitleBar shows.
 */
public enum TitleMode {
    View,
    Edit,
    Search
}

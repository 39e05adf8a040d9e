package app.ui.icons;

/**
 * A component that hosts a view of the second kind.
 */
public interface ViewHostAlt {
}

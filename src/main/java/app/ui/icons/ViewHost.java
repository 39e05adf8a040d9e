package app.ui.icons;

/**
 * A component that hosts a view.
 */
public interface ViewHost {
}

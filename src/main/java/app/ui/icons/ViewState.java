package app.ui.icons;

/**
 * The view state of a presenter, handed to animators and visibility trackers.
 */
public class ViewState {
}

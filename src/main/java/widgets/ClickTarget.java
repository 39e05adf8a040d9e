package widgets;

/**
 * A view whose clicks the shared AccelerateClickListener (its default kind) only checks for null.
 */
public interface ClickTarget {
}

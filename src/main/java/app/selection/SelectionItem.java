/*
 * Immutable holder of one id; it defines no equality of its own.
 */
package app.selection;

/**
 * One item of a selection, known by its id.
 */
public final class SelectionItem {
    public final long id;

    public SelectionItem(long id) {
        this.id = id;
    }
}

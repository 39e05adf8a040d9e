/*
 * Row callbacks keyed by position: tap, more-button tap, selection query and select-all change.
 */
package app.norritro.ui;

public interface ItemActionListener {
    boolean isSelected(int i);

    void onItemClick(int i);

    void onMoreClick(int i);

    void onSelectAllChanged(boolean z);
}

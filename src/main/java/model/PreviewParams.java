/*
 * Wraps the caller's item list without copying it, as a page source for the preview. Selection
 * reads and writes go straight to each DownloadItem's selected flag. selectedCount stays in step
 * only for changes made through setSelected. getPageInfo builds a fresh PageInfo on every call
 * from the item's current fields.
 */
package model;

import java.util.List;

import com.drasavik.main.ui.activity.PreviewImageActivity;

/**
 * The pictures of the media select dialog handed to the image preview, with how many are
 * selected; selecting in the preview marks the items themselves.
 */
public final class PreviewParams implements PreviewImageActivity.PageSource<DownloadItem> {
    public int selectedCount;
    public final List<DownloadItem> items;

    /**
     * The starting count is not checked against the items' flags, so a wrong count stays off by
     * the same amount.
     */
    public PreviewParams(int selectedCount, List<DownloadItem> items) {
        this.selectedCount = selectedCount;
        this.items = items;
    }

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public List<DownloadItem> getSource() {
        return items;
    }

    @Override
    public int getSelectedCount() {
        return selectedCount;
    }

    @Override
    public boolean isSelected(int index) {
        // The index must lie within 0 to size minus 1; List.get throws otherwise.
        return items.get(index).selected;
    }

    @Override
    public void setSelected(int index, boolean selected) {
        DownloadItem item = items.get(index);
        // Only a real change adjusts the count. Example: with a count of 3, selecting an
        // unselected item gives 4; selecting it again keeps 4, and deselecting it gives 3.
        if (item.selected != selected) {
            item.selected = selected;
            selectedCount += selected ? 1 : -1;
        }
    }

    /** The page of a picture: its local file when it has one, and its URL and size. */
    @Override
    public PreviewImageActivity.PageInfo getPageInfo(int index) {
        DownloadItem item = items.get(index);
        PreviewImageActivity.PageInfo info = new PreviewImageActivity.PageInfo();
        // path stays null when the item has no local file, and url is always copied as well, so
        // the page can fall back to it.
        info.path = item.localPath;
        info.url = item.url;
        info.width = item.width;
        info.height = item.height;
        return info;
    }
}

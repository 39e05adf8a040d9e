/*
 * Wraps the library's multi-item adapter. registerLayout maps an item type to a layout, and
 * setItems keeps the list and hands it to the adapter.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.List;

/**
 * A list adapter with one row layout per item type; subclasses bind each row in
 * convert(BaseViewHolder, Object).
 */
public abstract class MultiTypeListAdapter extends BaseMultiItemQuickAdapter {

    /** The items shown, in order. */
    public List<ListItem> items;

    public void registerLayout(int type, int layoutResId) {
        addItemType(type, layoutResId);
    }

    @SuppressWarnings("unchecked")
    public void setItems(List<? extends ListItem> list) {
        // items refers to the very list passed in; nothing here copies it.
        items = (List<ListItem>) list;
        setList(list);
    }
}

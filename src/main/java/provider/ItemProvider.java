/*
 * Wraps the base adapter's addItemType and addData: subclasses map each row type to a layout
 * resource, then append TypedItem rows one at a time.
 */
package provider;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import entity.TypedItem;

/**
 * A list adapter whose rows have several layouts, one registered per row type; rows are added
 * one by one.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class ItemProvider extends BaseMultiItemQuickAdapter {

    public void registerItemLayout(int type, int layoutResId) {
        addItemType(type, layoutResId);
    }

    public void addItem(TypedItem item) {
        addData(item);
    }
}

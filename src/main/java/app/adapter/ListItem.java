/*
 * Bridges the adapter library's getItemType to the app's getType, so implementers supply only
 * getType.
 */
package app.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a multi-type list; its type picks the row layout.
 */
public interface ListItem extends MultiItemEntity {

    int getType();

    @Override
    default int getItemType() {
        return getType();
    }
}

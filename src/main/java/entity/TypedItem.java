/*
 * Re-declares getItemType from MultiItemEntity and adds nothing else.
 */
package entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a list whose rows have several layouts: its type picks the layout.
 */
public interface TypedItem extends MultiItemEntity {
    @Override
    int getItemType();
}

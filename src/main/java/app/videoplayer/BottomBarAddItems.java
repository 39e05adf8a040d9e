/*
 * Consumer that passes its stored list to a VideoBottomBarView's setToolbarActions. The list is
 * held by reference, so later changes to it reach later calls.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class BottomBarAddItems
        implements Consumer {

    public final ArrayList items;

    public BottomBarAddItems(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override
    public final void accept(Object obj) {
        ((VideoBottomBarView) obj).setToolbarActions(this.items);
    }
}

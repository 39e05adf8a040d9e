/*
 * Forwards list control events to the ImageVideoSelectFragment held in host. Visibility toggles
 * the recycler view, sort and filter choices update the fragment's fields and refresh the list,
 * and select-all marks or clears every item. host must be set to that fragment before any
 * callback, since each method casts it without a null check.
 */
package app.ui.dialog;

import android.view.View;

import app.norritro.ui.DownloadImageAdapter;
import app.log.Logger2;
import com.drasavik.main.ui.view.CheckChangeListener;
import model.DownloadItem;

public class ListStateCallback implements CheckChangeListener {
    public Object host;
    @Override
    public void onListVisibilityChanged(boolean b) {
        ImageVideoSelectFragment fragment = (ImageVideoSelectFragment) this.host;
        if(b){
            fragment.recyclerView.setVisibility(View.VISIBLE);
        } else {
            fragment.recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSortTypeChanged(int type) {
        ImageVideoSelectFragment fragment = (ImageVideoSelectFragment) this.host;
        // Only types 0 and 1 change sortType; any other value keeps the current sort, yet the list
        // is still re-sorted.
        if(type == 0)
            fragment.sortType = 0;
        if(type == 1)
            fragment.sortType = 1;

        Logger2 logger = ImageVideoSelectFragment.logger;
        fragment.sortDownloadList();
    }

    @Override
    public void onFilterTypeChanged(int type) {
        ImageVideoSelectFragment fragment = (ImageVideoSelectFragment) this.host;
        // Only 10, 11 and 12 are stored as the size filter; other values keep the previous filter
        // but still trigger the reload below.
        switch (type){
            case 10:
                fragment.sizeFilter = 10;
                break;
            case 11:
                fragment.sizeFilter = 11;
                break;
            case 12:
                fragment.sizeFilter = 12;
                break;
        }
        DownloadImageAdapter adapter = fragment.imageAdapter;
        // With no adapter the filter value is stored but nothing is reloaded. Otherwise the
        // current items are cleared and the selection count is reset to zero. The presenter is
        // then asked to load again with the new filter and the fragment's referrer URL, before the
        // select bar is refreshed.
        if(adapter != null){
            if(adapter.items != null){
                adapter.items.clear();
                adapter.notifyDataSetChanged();
            }
            fragment.imageSelectBar.updateSelectedCount(0, 0);
            fragment.presenterDelegate.getPresenter().setFlag(fragment.sizeFilter, fragment.referrerUrl, true);
            fragment.updateSelectBarState();
        }

    }

    @Override
    public void onCheckAllChanged(boolean b) {
        ImageVideoSelectFragment fragment = (ImageVideoSelectFragment) this.host;
        DownloadImageAdapter adapter = fragment.imageAdapter;
        // Each item whose selection differs from b is flipped and notified with the selection
        // payload, so a partial redraw is requested for each changed item. The adapter's checker
        // is then told to update its state.
        if (b) {
            if (adapter.items != null) {
                int i = 0;
                while (i < adapter.items.size()) {
                    final DownloadItem item = adapter.items.get(i);
                    if(!item.selected) {
                        item.selected = true;
                        adapter.notifyItemChanged(i, DownloadImageAdapter.SELECTION_PAYLOAD);
                    }
                    i++;
                }
                final SelectAllChecker checker = adapter.host;
                if (checker != null) {
                    checker.updateState();
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            if (adapter.items != null)
            {
                for(int i2 = 0; i2 < adapter.items.size(); i2++)
                {
                    final DownloadItem item = adapter.items.get(i2);
                    if(item.selected){
                        item.selected = false;
                        adapter.notifyItemChanged(i2, DownloadImageAdapter.SELECTION_PAYLOAD);
                    }
                }
                final SelectAllChecker checker = adapter.host;
                if (checker != null) {
                    checker.updateState();
                }
            }
            adapter.notifyDataSetChanged();
        }
        Logger2 logger = ImageVideoSelectFragment.logger;
        fragment.updateSelectBarState();
    }
}
